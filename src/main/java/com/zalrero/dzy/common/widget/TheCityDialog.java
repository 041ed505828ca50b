/*
 * Bottom-sheet picker that walks a four-level address hierarchy (province, city, county, street)
 * through one ListView whose rows the caller supplies. Four header tabs show the chosen names.
 * Tapping a row records that level's area ID, fills its header, moves the highlight to the next
 * tab and calls upListData with the next level and the parent ID, so the caller can fetch the
 * children and push them back through setListData. Tapping an earlier tab resets the deeper
 * headers to placeholder text and asks for that level again with the stored parent ID. A tab is
 * blocked while the header before it still shows its placeholder, and confirm hands the four
 * header texts to conFirm and closes.
 */
package com.zalrero.dzy.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.dzy.bean.AddrListBean;
import com.zalrero.dzy.common.util.ToastUtils;
import com.zalrero.dzy.login.adapter.TheCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class TheCityDialog extends Dialog {
    private ClickListenerInterface clickListenerInterface;

    private Context context;
    private TextView choose_pro, choose_city, choose_county, choose_addr;
    /**
     * Shared with TheCityAdapter; setListData swaps its contents in place so the adapter keeps the
     * same reference.
     */
    private List<AddrListBean> list = new ArrayList<>();
    private TheCityAdapter theCityAdapter;

    public interface ClickListenerInterface {
        public void conFirm(String proName, String cityName, String countyName, String addrName);

        /**
         * Called with 0 and an empty ID from the province tab, with 1 to 3 and a parent area ID
         * for the city, county and street levels, and with 4 and the chosen street's ID once a
         * street is picked.
         */
        public void upListData(int upType, String areaID);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Last chosen area ID per level; the header tabs reuse them as the parent ID when a level is
     * requested again, and the setters let the caller preset them.
     */
    private String itemProId;
    private String itemCitId;
    private String itemAreaId;
    private String itemAddrId;

    public String getProId() {
        return itemProId;
    }

    public void setProId(String itemProId) {
        this.itemProId = itemProId;
    }

    public String getCityId() {
        return itemCitId;
    }

    public void setCityId(String itemCitId) {
        this.itemCitId = itemCitId;
    }

    public String getAreaId() {
        return itemAreaId;
    }

    public void setAreaId(String itemAreaId) {
        this.itemAreaId = itemAreaId;
    }

    public String getAddrId() {
        return itemAddrId;
    }

    public void setAddrId(String itemAddrId) {
        this.itemAddrId = itemAddrId;
    }


    /**
     * Writes a fixed notice into the street header, which conFirm then passes on as the street
     * name.
     */
    public void setItemAreaName() {
        choose_addr.setText("暂未包含街道");
    }

    public TheCityDialog(@NonNull Context context) {
        super(context, R.style.AddContactDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_layout, null);
        ListView the_city_listview = (ListView) view.findViewById(R.id.the_city_listview);
        choose_pro = (TextView) view.findViewById(R.id.choose_pro);
        choose_city = (TextView) view.findViewById(R.id.choose_city);
        choose_county = (TextView) view.findViewById(R.id.choose_county);
        choose_addr = (TextView) view.findViewById(R.id.choose_addr);
        TextView yes_dialog = (TextView) view.findViewById(R.id.yes_dialog);
        RelativeLayout back_layout = (RelativeLayout) view.findViewById(R.id.back_layout);

        final View choose_pro_link = view.findViewById(R.id.choose_pro_link);
        final View choose_city_link = view.findViewById(R.id.choose_city_link);
        final View choose_county_link = view.findViewById(R.id.choose_county_link);
        final View choose_addr_link = view.findViewById(R.id.choose_addr_link);

        yes_dialog.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever the headers show, so a level reset by a tab tap arrives as its
                // placeholder text, not an empty string.
                clickListenerInterface.conFirm(choose_pro.getText().toString(), choose_city.getText().toString(), choose_county.getText().toString(), choose_addr.getText().toString());
                TheCityDialog.this.dismiss();
            }
        });

        back_layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TheCityDialog.this.dismiss();
            }
        });

        choose_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the accent color and its underline; every other tab turns
                // black with its underline hidden.
                choose_pro.setTextColor(Color.parseColor("#FD9108"));
                choose_pro_link.setVisibility(View.VISIBLE);

                choose_city.setTextColor(Color.parseColor("#000000"));
                choose_county.setTextColor(Color.parseColor("#000000"));
                choose_addr.setTextColor(Color.parseColor("#000000"));
                choose_city_link.setVisibility(View.INVISIBLE);
                choose_county_link.setVisibility(View.INVISIBLE);
                choose_addr_link.setVisibility(View.INVISIBLE);

                // Deeper levels depend on the province, so their headers go back to placeholders;
                // the stored IDs for those levels keep their old values until a new row is tapped.
                choose_city.setText("选择市区");
                choose_county.setText("选择县城");
                choose_addr.setText("选择街道");

                clickListenerInterface.upListData(0, "");

            }
        });
        choose_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder text is the only "not chosen" marker, so while the province
                // header still shows it there is no province to load cities for.
                if ("选择省份".equals(choose_pro.getText().toString())) {
                    ToastUtils.makeText(context, "请先选择省份");
                } else {
                    choose_county.setText("选择县城");
                    choose_addr.setText("选择街道");
                    choose_city.setTextColor(Color.parseColor("#FD9108"));
                    choose_city_link.setVisibility(View.VISIBLE);
                    choose_pro.setTextColor(Color.parseColor("#000000"));
                    choose_county.setTextColor(Color.parseColor("#000000"));
                    choose_addr.setTextColor(Color.parseColor("#000000"));
                    choose_pro_link.setVisibility(View.INVISIBLE);
                    choose_county_link.setVisibility(View.INVISIBLE);
                    choose_addr_link.setVisibility(View.INVISIBLE);
                    // Uses the stored province ID rather than the current list, so the cities of
                    // the province already chosen are requested again.
                    clickListenerInterface.upListData(1, itemProId);
                }

            }
        });
        choose_county.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard one level down: counties need a chosen city.
                if ("选择市区".equals(choose_city.getText().toString())) {
                    ToastUtils.makeText(context, "请先选择市区");
                } else {
                    choose_addr.setText("选择街道");
                    choose_county.setTextColor(Color.parseColor("#FD9108"));
                    choose_county_link.setVisibility(View.VISIBLE);
                    choose_pro.setTextColor(Color.parseColor("#000000"));
                    choose_city.setTextColor(Color.parseColor("#000000"));
                    choose_addr.setTextColor(Color.parseColor("#000000"));
                    choose_pro_link.setVisibility(View.INVISIBLE);
                    choose_city_link.setVisibility(View.INVISIBLE);
                    choose_addr_link.setVisibility(View.INVISIBLE);
                    // Re-requests counties of the stored city; the street header was reset just
                    // above.
                    clickListenerInterface.upListData(2, itemCitId);
                }
            }
        });
        choose_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Streets need a chosen county, judged by the county header text.
                if ("选择县城".equals(choose_county.getText().toString())) {
                    ToastUtils.makeText(context, "请先选择县城");
                } else {
                    choose_addr.setTextColor(Color.parseColor("#FD9108"));
                    choose_addr_link.setVisibility(View.VISIBLE);
                    choose_pro.setTextColor(Color.parseColor("#000000"));
                    choose_city.setTextColor(Color.parseColor("#000000"));
                    choose_county.setTextColor(Color.parseColor("#000000"));
                    choose_pro_link.setVisibility(View.INVISIBLE);
                    choose_city_link.setVisibility(View.INVISIBLE);
                    choose_county_link.setVisibility(View.INVISIBLE);
                    clickListenerInterface.upListData(3, itemAreaId);
                }
            }
        });

        theCityAdapter = new TheCityAdapter(context, list);
        the_city_listview.setAdapter(theCityAdapter);

        the_city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // areaDeep tells which level the tapped row belongs to, "1" province up to "4"
                // street; any other value leaves the dialog unchanged.
                if (list.get(position).getAreaDeep().equals("1")) {
                    choose_pro.setText(list.get(position).getAreaName());
                    choose_pro.setTextColor(Color.parseColor("#000000"));
                    choose_pro_link.setVisibility(View.INVISIBLE);

                    // The highlight moves to the next tab while its rows are requested.
                    choose_city.setTextColor(Color.parseColor("#FD9108"));
                    choose_city_link.setVisibility(View.VISIBLE);
                    // Stored before the callback so a later city-tab tap can request this
                    // province's cities again.
                    itemProId = list.get(position).getAreaId();
                    clickListenerInterface.upListData(1, list.get(position).getAreaId());
                } else if (list.get(position).getAreaDeep().equals("2")) {
                    choose_city.setText(list.get(position).getAreaName());
                    choose_city.setTextColor(Color.parseColor("#000000"));
                    choose_city_link.setVisibility(View.INVISIBLE);

                    choose_county.setTextColor(Color.parseColor("#FD9108"));
                    choose_county_link.setVisibility(View.VISIBLE);
                    // Kept for the county tab, which sends it as the parent ID.
                    itemCitId = list.get(position).getAreaId();
                    clickListenerInterface.upListData(2, list.get(position).getAreaId());
                } else if (list.get(position).getAreaDeep().equals("3")) {
                    choose_county.setText(list.get(position).getAreaName());
                    choose_county.setTextColor(Color.parseColor("#000000"));
                    choose_county_link.setVisibility(View.INVISIBLE);

                    choose_addr.setTextColor(Color.parseColor("#FD9108"));
                    choose_addr_link.setVisibility(View.VISIBLE);
                    // Kept for the street tab, which sends it as the parent ID.
                    itemAreaId = list.get(position).getAreaId();
                    clickListenerInterface.upListData(3, list.get(position).getAreaId());
                } else if (list.get(position).getAreaDeep().equals("4")) {
                    // Street is the last level: the highlight stays put and the callback only
                    // reports the choice.
                    itemAddrId = list.get(position).getAreaId();
                    choose_addr.setText(list.get(position).getAreaName());
                    clickListenerInterface.upListData(4, list.get(position).getAreaId());

                }

            }
        });


        // Lets the back key dismiss the dialog without calling conFirm.
        this.setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // Anchored to the bottom at full width, with the pop animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.style_pop_animation);

    }

    /**
     * Any non-null list replaces the rows; list is only ever assigned at its declaration, so the
     * check passes.
     */
    public void setListData(List<AddrListBean> sendlist) {
        if (list != null) {
            list.clear();
            list.addAll(sendlist);
            theCityAdapter.notifyDataSetChanged();
        }
    }
}
