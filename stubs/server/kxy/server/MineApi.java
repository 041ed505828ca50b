// Stands in for the app's backend (replacement server, test sources): profile, passwords, names, area, certification, addresses and invoices.
package kxy.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kxy.server.Model.*;

public class MineApi extends Api {
    public MineApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("memberinfo/memberinfo_index", this::memberInfo);
        routes.put("memberinfo/save_memberinfo", this::saveMemberInfo);
        routes.put("memberinfo/application_area", this::applicationArea);
        routes.put("memberinfo/edit_manage", this::editManage);
        routes.put("memberinfo/member_edithead", this::editHead);
        routes.put("memberinfo/del_user", this::deleteUser);
        routes.put("memberinfo/change_password", this::changePassword);
        routes.put("memberinfo/change_pay_password", this::changePayPassword);
        routes.put("memberinfo/forget_pay_password", this::forgetPayPassword);
        routes.put("memberinfo/change_mobile_allow", this::changeMobileAllow);
        routes.put("memberinfo/bind_mobile", this::bindMobile);
        routes.put("memberinfo/bind_wx", this::bindWeChat);
        routes.put("memberinfo/weixinunbind", this::unbindWeChat);
        routes.put("member/register_perfect_info", this::certification);
        routes.put("member/ajax_img", this::certificationPicture);
        routes.put("member/ocr_business_license", this::ocrLicense);
        routes.put("memberaddr/member_address", this::addressList);
        routes.put("memberaddr/add_address", r -> saveAddress(r, null));
        routes.put("memberaddr/edit_address", r -> saveAddress(r, address(r)));
        routes.put("memberaddr/delete_address", this::deleteAddress);
        routes.put("memberaddr/set_default", this::defaultAddress);
        routes.put("membervat/vat_index", this::invoiceList);
        routes.put("membervat/add_vat", r -> saveInvoice(r, null));
        routes.put("membervat/edit_inv", r -> saveInvoice(r, invoice(r)));
        routes.put("membervat/delete_inv", this::deleteInvoice);
    }

    private Certification cert(Member me) {
        Certification c = s.certifications.get(me.member_id);
        if (c == null) s.certifications.put(me.member_id, c = new Certification());
        return c;
    }

    /** SetActivity → MemberInfoBean. wxbind "1" when a WeChat identity is bound. */
    Object memberInfo(Req r) {
        Member me = login(r);
        Certification c = cert(me);
        return ok("", m("member_avatar", img(r, me.head_pic), "business_license", img(r, c.business_license),
                "shop_attract", img(r, c.shop_attract), "tax_number", me.tax_number, "member_truename", me.true_name,
                "member_name", me.member_name, "member_mobile", me.phone, "member_sex", me.sex,
                "wxbind", me.wx_unionid.isEmpty() ? "0" : "1", "areaname", me.area, "shop_class", c.shop_class,
                "shop_range", c.shop_range, "shop_detail", c.shop_detail, "shop_area", c.shop_area));
    }

    /** SetActivity (member_sex), UpdateBusinessNameActivity (member_name), UpdateNameActivity (member_truename). */
    Object saveMemberInfo(Req r) {
        Member me = login(r);
        boolean any = false;
        if (r.params.containsKey("member_sex")) {
            if (!r.param("member_sex").matches("[01]")) return fail(1, "性别不正确");
            me.sex = r.param("member_sex");
            any = true;
        }
        if (r.params.containsKey("member_name")) {
            if (r.param("member_name").isEmpty()) return fail(1, "店铺名称不能为空");
            me.member_name = r.param("member_name");
            any = true;
        }
        if (r.params.containsKey("member_truename")) {
            if (r.param("member_truename").isEmpty()) return fail(1, "姓名不能为空");
            me.true_name = r.param("member_truename");
            any = true;
        }
        if (!any) return fail(1, "没有要修改的内容");
        return ok("修改成功", m("member_name", me.member_name, "member_truename", me.true_name, "member_sex", me.sex));
    }

    /** The names of a province → city → area → street chain of ids, or null when it is not one. */
    private List<String> regionNames(String... ids) {
        List<String> names = new ArrayList<>();
        String parent = "0";
        for (String id : ids) {
            Region g = s.regions.get(id);
            if (g == null || !g.area_parent_id.equals(parent)) return null;
            names.add(g.area_name);
            parent = id;
        }
        return names;
    }

    /** UpdateAreaActivity: the four picked ids become the member's area. */
    Object applicationArea(Req r) {
        Member me = login(r);
        String[] ids = {r.param("province_id"), r.param("city_id"), r.param("area_id"), r.param("street_id")};
        List<String> names = regionNames(ids);
        if (names == null) return fail(1, "请选择完整的地区");
        me.area = String.join(" ", names);
        me.area_id = ids[3];
        return ok("修改成功", m("area", me.area));
    }

    /** SetActivity.UpdateStore: one of shop_range / shop_class / shop_detail / shop_area. */
    Object editManage(Req r) {
        Certification c = cert(login(r));
        if (!r.param("shop_range").isEmpty()) c.shop_range = r.param("shop_range");
        else if (!r.param("shop_class").isEmpty()) c.shop_class = r.param("shop_class");
        else if (!r.param("shop_detail").isEmpty()) c.shop_detail = r.param("shop_detail");
        else if (!r.param("shop_area").isEmpty()) c.shop_area = r.param("shop_area");
        else return fail(1, "没有要修改的内容");
        return ok("修改成功", m());
    }

    /** Keeps an uploaded picture under a new path and returns the path. */
    private String keep(String folder, Member me, byte[] bytes) {
        String path = "/data/upload/" + folder + "/" + me.member_id + "_" + s.nextId() + ".png";
        s.uploads.put(path, bytes);
        return path;
    }

    /** SetUserInfoPst (Retrofit, memberId key): image = data URI → data.member_avatar (int code). */
    Object editHead(Req r) {
        Member me = login(r);
        byte[] bytes = picture(r.param("image"));
        if (bytes == null) return fail(1, "请选择图片");
        me.head_pic = keep("avatar", me, bytes);
        return ok("头像修改成功", m("member_avatar", img(r, me.head_pic)));
    }

    /** SetActivity: the account and its sessions are removed. */
    Object deleteUser(Req r) {
        Member me = login(r);
        s.members.remove(me.member_id);
        s.tokens.values().removeIf(me.member_id::equals);
        return ok("账号已注销", m());
    }

    /** UpdatePwdActivity (login): the old password must match; the new one then logs in. */
    Object changePassword(Req r) {
        Member me = login(r);
        String nw = r.param("new_password");
        if (!me.passwd.equals(r.param("old_password"))) return fail(1, "旧密码不正确");
        if (nw.isEmpty()) return fail(1, "新密码不能为空");
        if (!nw.equals(r.param("confirm_password"))) return fail(1, "两次输入的密码不一样");
        me.passwd = nw;
        return ok("登录密码修改成功", m());
    }

    private static String payPasswordError(String nw, String confirm) {
        if (!nw.matches("\\d{6}")) return "支付密码须为6位数字";
        if (!nw.equals(confirm)) return "两次输入的密码不一样";
        return null;
    }

    /** UpdatePwdActivity (pay): needs a pay password already set and the old one. */
    Object changePayPassword(Req r) {
        Member me = login(r);
        if (me.pay_passwd.isEmpty()) return fail(1, "请先设置支付密码");
        if (!me.pay_passwd.equals(r.param("old_password"))) return fail(1, "旧支付密码不正确");
        String error = payPasswordError(r.param("new_password"), r.param("confirm_password"));
        if (error != null) return fail(1, error);
        me.pay_passwd = r.param("new_password");
        return ok("支付密码修改成功", m());
    }

    /** FindPayPwdActivity (set or recover): the account's own mobile and the code sent to it. */
    Object forgetPayPassword(Req r) {
        Member me = login(r);
        String phone = r.param("mobile");
        if (!phone.equals(me.phone)) return fail(1, "手机号与账号不符");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        String error = payPasswordError(r.param("new_password"), r.param("confirm_password"));
        if (error != null) return fail(1, error);
        me.pay_passwd = r.param("new_password");
        s.smsCodes.remove(phone);
        return ok("支付密码设置成功", m());
    }

    /** UpdateBusinessMobileActivity: the code sent to the current phone allows the change. */
    Object changeMobileAllow(Req r) {
        Member me = login(r);
        if (!s.smsOk(me.phone, r.param("code"))) return fail(1, "验证码错误");
        s.smsCodes.remove(me.phone);
        s.mobileChangeAllowed.add(me.member_id);
        return ok("验证成功", m());
    }

    /** UpdateBusinessMobile1Activity: after the old phone's check, the new (free) phone and its code. */
    Object bindMobile(Req r) {
        Member me = login(r);
        String phone = r.param("mobile");
        if (!s.mobileChangeAllowed.contains(me.member_id)) return fail(1, "请先验证原手机号");
        if (!phone.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
        if (s.memberByPhone(phone) != null) return fail(1, "该手机号已注册");
        if (!s.smsOk(phone, r.param("code"))) return fail(1, "验证码错误");
        me.phone = phone;
        s.smsCodes.remove(phone);
        s.mobileChangeAllowed.remove(me.member_id);
        return ok("手机号修改成功", m("mobile", phone));
    }

    /** WxEntryPresenter.wxBindInfo (after WeChat's sign-in stand-in): the WeChat identity is bound to this account. */
    Object bindWeChat(Req r) {
        Member me = login(r);
        String unionid = r.param("bind_unionid");
        if (unionid.isEmpty()) return fail(1, "微信授权信息缺失");
        for (Member o : s.members.values())
            if (o != me && unionid.equals(o.wx_unionid)) return fail(1, "该微信已绑定其他账号");
        me.wx_unionid = unionid;
        return ok("绑定成功", m());
    }

    /** UserBindActivity: unbind WeChat. */
    Object unbindWeChat(Req r) {
        Member me = login(r);
        if (me.wx_unionid.isEmpty()) return fail(1, "尚未绑定微信");
        me.wx_unionid = "";
        return ok("解绑成功", m());
    }

    private static boolean editable(Member me) {
        return me.is_authentication == 10 || me.is_authentication == 2 || me.is_authentication == 4;
    }

    /** BusinessCertifyActivity: the form and its state; with form_submit=1 the filled form goes to review (state 0). */
    Object certification(Req r) {
        Member me = login(r);
        Certification c = cert(me);
        if (r.param("form_submit").equals("1")) {
            if (!editable(me)) return fail(1, "正在审核中..");
            String[] need = {"member_name", "license_name", "tax_number", "member_truename", "shop_class", "shop_range",
                    "shop_detail", "shop_area", "address"};
            for (String k : need) if (r.param(k).isEmpty()) return fail(1, "请完整填写认证资料");
            String[] ids = {r.param("member_provinceid"), r.param("member_cityid"), r.param("member_areaid"), r.param("member_streetid")};
            if (regionNames(ids) == null) return fail(1, "请选择完整的地区");
            if (c.business_license.isEmpty() || c.shop_attract.isEmpty()) return fail(1, "请上传营业执照和门店照片");
            me.member_name = r.param("member_name");
            me.true_name = r.param("member_truename");
            c.license_name = r.param("license_name");
            me.tax_number = r.param("tax_number");
            c.shop_class = r.param("shop_class");
            c.shop_range = r.param("shop_range");
            c.shop_detail = r.param("shop_detail");
            c.shop_area = r.param("shop_area");
            c.member_provinceid = ids[0];
            c.member_cityid = ids[1];
            c.member_areaid = ids[2];
            c.member_streetid = ids[3];
            me.address = r.param("address");
            c.inviter_id = r.param("inviter_id");
            c.auth_time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            me.is_authentication = 0;
            me.check_info = "资料已提交，等待审核";
            me.refuse_reason = "";
            return ok("提交成功，请等待审核", m());
        }
        List<String> names = regionNames(c.member_provinceid, c.member_cityid, c.member_areaid, c.member_streetid);
        return ok("", m("is_authentication", me.is_authentication, "check_info", me.check_info, "auth_time", c.auth_time,
                "inviter_id", c.inviter_id, "member_name", me.member_name, "license_name", c.license_name,
                "tax_number", me.tax_number, "member_truename", me.true_name, "shop_class", c.shop_class,
                "shop_range", c.shop_range, "shop_detail", c.shop_detail, "shop_area", c.shop_area,
                "areainfo", names == null ? "" : String.join("-", names), "address", me.address,
                "member_provinceid", c.member_provinceid, "member_cityid", c.member_cityid,
                "member_areaid", c.member_areaid, "member_streetid", c.member_streetid,
                "business_license", img(r, c.business_license), "shop_attract", img(r, c.shop_attract)));
    }

    /** CameraPst.requestImage: business_license or shop_attract (data URI) is kept on the form → data.image. */
    Object certificationPicture(Req r) {
        Member me = login(r);
        Certification c = cert(me);
        if (!editable(me)) return fail(1, "正在审核中..");
        boolean license = r.params.containsKey("business_license");
        byte[] bytes = picture(r.param(license ? "business_license" : "shop_attract"));
        if (bytes == null) return fail(1, "请选择图片");
        String path = keep("certify", me, bytes);
        if (license) c.business_license = path;
        else c.shop_attract = path;
        return ok("上传成功", m("image", img(r, path)));
    }

    /**
     * CameraPst.reqOcrBl: stand-in for a licence OCR service. It reads only pictures this server keeps: the
     * registration number is derived from the picture's bytes, the rest from the account that uploaded it.
     */
    Object ocrLicense(Req r) {
        Member me = login(r);
        String url = r.param("image");
        String path = url.startsWith(r.root()) ? url.substring(r.root().length()) : url;
        byte[] bytes = s.uploads.get(path);
        if (bytes == null || !path.startsWith("/data/upload/certify/" + me.member_id + "_")) return fail(1, "未能识别营业执照");
        String reg = String.format("91%016X", java.util.Arrays.hashCode(bytes) & 0xffffffffL).substring(0, 18);
        return ok("识别成功", m("name", me.member_name, "person", me.true_name, "reg_num", reg,
                "address", me.area.replace(" ", "")));
    }

    private Map<String, Object> addressRow(Address a) {
        return m("address_id", a.address_id, "true_name", a.true_name, "mob_phone", a.mob_phone, "area_info", a.area_info,
                "address", a.address, "is_default", a.is_default);
    }

    /** AddressListActivity → AddressBean data.list. */
    Object addressList(Req r) {
        Member me = login(r);
        List<Object> list = new ArrayList<>();
        for (Address a : s.addresses) if (a.member_id.equals(me.member_id)) list.add(addressRow(a));
        return ok("", m("list", list));
    }

    /** The member's address named by address_id, or null. */
    private Address address(Req r) {
        Member me = s.memberByToken(r.param("token"));
        for (Address a : s.addresses)
            if (me != null && a.member_id.equals(me.member_id) && a.address_id.equals(r.param("address_id"))) return a;
        return null;
    }

    private void makeDefault(Address a) {
        for (Address o : s.addresses) if (o.member_id.equals(a.member_id)) o.is_default = o == a ? "1" : "0";
    }

    /** AddAddressActivity: add (no area sent: the member's area) or edit. The first address is the default. */
    Object saveAddress(Req r, Address a) {
        Member me = login(r);
        if (r.route.endsWith("edit_address") && a == null) return fail(1, "地址不存在");
        if (r.param("true_name").isEmpty()) return fail(1, "请填写收货人");
        if (!r.param("mob_phone").matches("1\\d{10}")) return fail(1, "请填写正确的手机号");
        if (r.param("address").isEmpty()) return fail(1, "请填写详细地址");
        boolean first = false;
        if (a == null) {
            a = new Address();
            a.address_id = s.nextId();
            a.member_id = me.member_id;
            a.area_info = me.area;
            a.area_id = me.area_id;
            first = address(me.member_id).isEmpty();
            s.addresses.add(a);
        }
        a.true_name = r.param("true_name");
        a.mob_phone = r.param("mob_phone");
        a.address = r.param("address");
        if (first || r.param("is_default").equals("1")) makeDefault(a);
        else a.is_default = "0";
        return ok(r.route.endsWith("edit_address") ? "修改成功" : "添加成功", addressRow(a));
    }

    private List<Address> address(String memberId) {
        List<Address> list = new ArrayList<>();
        for (Address a : s.addresses) if (a.member_id.equals(memberId)) list.add(a);
        return list;
    }

    Object deleteAddress(Req r) {
        login(r);
        Address a = address(r);
        if (a == null) return fail(1, "地址不存在");
        s.addresses.remove(a);
        return ok("删除成功", m());
    }

    Object defaultAddress(Req r) {
        login(r);
        Address a = address(r);
        if (a == null) return fail(1, "地址不存在");
        makeDefault(a);
        return ok("设置成功", m());
    }

    /** InvoiceListActivity → InvoiceBean (and InvoicePst): data.common (inv_state 1) and data.add (inv_state 2). */
    Object invoiceList(Req r) {
        Member me = login(r);
        List<Object> common = new ArrayList<>(), add = new ArrayList<>();
        for (Invoice v : s.invoices) {
            if (!v.member_id.equals(me.member_id)) continue;
            if (v.inv_state.equals("1"))
                common.add(m("inv_id", v.inv_id, "inv_state", v.inv_state, "inv_title", v.inv_title, "is_default", v.is_default));
            else
                add.add(m("inv_id", v.inv_id, "inv_state", v.inv_state, "inv_company", v.inv_company, "inv_code", v.inv_code,
                        "inv_reg_addr", v.inv_reg_addr, "inv_reg_phone", v.inv_reg_phone, "inv_reg_bname", v.inv_reg_bname,
                        "inv_reg_baccount", v.inv_reg_baccount));
        }
        return ok("", m("common", common, "add", add));
    }

    /** The member's invoice named by inv_id, or null. */
    private Invoice invoice(Req r) {
        Member me = s.memberByToken(r.param("token"));
        for (Invoice v : s.invoices)
            if (me != null && v.member_id.equals(me.member_id) && v.inv_id.equals(r.param("inv_id"))) return v;
        return null;
    }

    /** add_vat / edit_inv: inv_state "1" a common title (is_default), "2" a VAT invoice (company and tax code needed). */
    Object saveInvoice(Req r, Invoice v) {
        Member me = login(r);
        boolean edit = r.route.endsWith("edit_inv");
        if (edit && v == null) return fail(1, "发票不存在");
        String state = r.param("inv_state");
        if (!state.equals("1") && !state.equals("2")) return fail(1, "发票类型不正确");
        if (state.equals("1") && r.param("inv_title").isEmpty()) return fail(1, "请填写发票抬头");
        if (state.equals("2") && (r.param("inv_company").isEmpty() || r.param("inv_code").isEmpty()))
            return fail(1, "请填写单位名称和纳税人识别号");
        if (v == null) {
            v = new Invoice();
            v.inv_id = s.nextId();
            v.member_id = me.member_id;
            s.invoices.add(v);
        }
        v.inv_state = state;
        if (state.equals("1")) {
            v.inv_title = r.param("inv_title");
            v.is_default = r.param("is_default").equals("1") ? "1" : "0";
            if (v.is_default.equals("1"))
                for (Invoice o : s.invoices)
                    if (o != v && o.member_id.equals(me.member_id) && o.inv_state.equals("1")) o.is_default = "0";
        } else {
            v.inv_company = r.param("inv_company");
            v.inv_code = r.param("inv_code");
            v.inv_reg_addr = r.param("inv_reg_addr");
            v.inv_reg_phone = r.param("inv_reg_phone");
            v.inv_reg_bname = r.param("inv_reg_bname");
            v.inv_reg_baccount = r.param("inv_reg_baccount");
        }
        return ok(edit ? "修改成功" : "添加成功", m("inv_id", v.inv_id));
    }

    Object deleteInvoice(Req r) {
        login(r);
        Invoice v = invoice(r);
        if (v == null) return fail(1, "发票不存在");
        s.invoices.remove(v);
        return ok("删除成功", m());
    }
}
