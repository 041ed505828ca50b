/*
 * Checks that a camera photo taken on the settings screen (as the avatar) and on the refund screen
 * reaches what each screen then uploads, at its real size. shoot plays the camera app: it taps the
 * camera entry of an already open photo dialog, reads the capture intent the screen started for a
 * result, writes a 64×48 PNG to that intent's output URI through the content resolver, and hands
 * RESULT_OK back. is64x48 then decodes the stored bytes, so the URI must resolve to the file the
 * screen reads.
 */
package com.zalrero.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.zalrero.KXY.R;
import com.zalrero.Tap;
import com.zalrero.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import kxy.server.Model.Member;
import kxy.server.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I3: the camera's photo URI (MyFileProvider) resolves to the file the avatar and refund screens then read and upload. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUriTest {
    /**
     * The backend's in-memory state, shared with the app under test; the test reads members and
     * uploads straight from it.
     */
    private final State state = TestBackend.server().state();

    /** Taps the open photo dialog's camera entry, writes a 64×48 photo where the camera is told to, and returns it to the screen. */
    static void shoot(Activity screen) throws Exception {
        // The caller must already have tapped the screen's photo control, so the latest dialog is
        // the photo dialog.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_portrait_tv_camera));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen must read the photo back from this same URI, since the result handed back
        // below carries no data intent.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zalrero.MyFileProvider", out.getAuthority());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // try-with-resources closes the stream, so the PNG is complete before the screen is told
        // the shot is done.
        try (OutputStream os = screen.getContentResolver().openOutputStream(out)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * ImageIO returns null for bytes it cannot decode, so a non-image upload fails here on
     * getWidth.
     */
    static void is64x48(byte[] image) throws Exception {
        BufferedImage got = ImageIO.read(new ByteArrayInputStream(image));
        assertEquals(64, got.getWidth());
        assertEquals(48, got.getHeight());
    }

    @Test
    public void i3_avatarAndRefundCameraPhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Member me = state.members.get("1506");
        TestBackend.login("1506");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TestBackend.waitFor(() -> me.phone.equals(((TextView) set.findViewById(R.id.tv_phone)).getText().toString()));
        // A change of head_pic is the sign the upload finished, and the new value keys the
        // uploaded bytes in state.uploads.
        String before = me.head_pic;
        Tap.tap(set.findViewById(R.id.lly_business_head));
        shoot(set);
        TestBackend.waitFor(() -> !me.head_pic.equals(before));
        is64x48(state.uploads.get(me.head_pic));

        Intent line = new Intent().putExtra("order_id", "15301").putExtra("goods_id", "103").putExtra("rec_id", "103")
                .putExtra("goods_name", "青岛啤酒 500ml×12听").putExtra("goods_num", "3").putExtra("goods_price", "58.0")
                .putExtra("goods_img", "").putExtra("activity_id", "0");
        RefundGoodsActivity refund = Robolectric.buildActivity(RefundGoodsActivity.class, line).setup().get();
        Tap.tap(refund.findViewById(R.id.img_refund_photo));
        shoot(refund);
        TestBackend.waitFor(() -> refund.findViewById(R.id.delete_refund_img).getVisibility() == View.VISIBLE);
        // createFile gives the file the refund screen uploads; its bytes must still decode as the
        // 64×48 photo.
        File upload = refund.createFile();
        is64x48(java.nio.file.Files.readAllBytes(upload.toPath()));
    }
}
