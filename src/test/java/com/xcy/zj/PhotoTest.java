/*
 * Tests the camera screen that appraisal publishing and picture complements use, under
 * Robolectric, with a shadow Camera whose shutter delivers a small real JPEG. openCamera registers
 * a back camera, grants the storage and camera permissions and taps the publish screen's first
 * photo slot. shoot presses the shutter and waits for the preview, then returns the path the
 * screen saved. Robolectric does not pass activity results between screens, so each test hands the
 * camera's result to the publish or complement screen with receiveResult. Each publish uses a
 * fresh phone number from phone(), which keeps its orders apart from those of earlier runs.
 */
package com.xcy.zj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;


import com.selverex.base.bean.AppraisalImageTemplateBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.util.FileUtils;
import company.knowin.android.view.activity.AppraisalOnlinePublishActivity;
import company.knowin.android.view.activity.AppraisalOnlineOrderDetailH5Activity;
import company.knowin.android.view.activity.CameraActivity;
import company.knowin.android.view.activity.ComplementPictureActivity;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taking photos with the camera screen, their preview, the copy in the gallery and the upload, as appraisal publishing uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTest.CameraWithPicture.class)
public class PhotoTest {

    /** The camera device: its shutter hands in a 64x48 JPEG picture. */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        /**
         * Replaces the device call; the shutter and raw callbacks are ignored and only the JPEG
         * callback receives data.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank 64x48 bitmap compressed at quality 90 gives real JPEG bytes that the app can
            // decode and save.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The Camera this shadow stands behind, passed to the callback just as a device would
            // pass its own camera.
            Camera camera = ReflectionHelpers.getField(this, "realCamera");
            // as on a device, the picture arrives later, on the thread that opened the camera
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so the server exists before the first screen sends a request.
        TestServer.get();
    }

    /** The publish screen, its first photo slot tapped: the camera screen open on it. */
    static CameraActivity openCamera(AppraisalOnlinePublishActivity publish) throws Exception {
        // Registers camera 0 as back-facing with a 90-degree orientation, so the camera screen
        // finds a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Granted ahead of time so the camera screen opens without a permission prompt.
        shadowOf(publish.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // The first template slot of the publish screen's photo list.
        row(publish.recyclerView, 0).performClick();
        return Nav.next();
    }

    static String phone() {
        // "1394" followed by seven digits from the current microsecond count; for example, a
        // nanoTime of 123456789012345 gives 123456789012, which modulo 10,000,000 is 6789012, so
        // the number is "13946789012".
        return String.format("1394%07d", (System.nanoTime() / 1000) % 10_000_000);
    }

    /** Presses the shutter and waits for the captured picture's preview. */
    static String shoot(CameraActivity camera) throws Exception {
        Thread.sleep(750);  // the shutter takes one press every 700 ms
        camera.findViewById(R.id.btn_shutter).performClick();
        // The preview area becomes visible only after the posted picture callback has run on the
        // main looper.
        TestServer.await(() -> camera.findViewById(R.id.camera_preview_area).getVisibility() == View.VISIBLE);
        // The path where the camera screen saved the picture it just took.
        return camera.currentImagePath;
    }

    @Test
    public void photosTakenArePreviewedSavedToTheGalleryAndUploadedWithProgress() throws Exception {
        AppraisalOnlinePublishActivity publish = AppraiseTest.publishScreen(phone());
        CameraActivity camera = openCamera(publish);
        // The camera title names the template of the slot being filled.
        assertEquals("鞋身侧面", ((TextView) camera.findViewById(R.id.custom_camera_title)).getText().toString());

        String first = shoot(camera);
        File saved = new File(first);
        // The saved file sits in the pictures directory, which is the copy that appears in the
        // gallery.
        assertEquals(FileUtils.getPicturesDirectory(camera), saved.getParentFile());  // a copy in the gallery
        assertTrue(saved.length() > 0);
        // The camera screen asks the media scanner to index exactly that file.
        assertTrue(shadowOf(camera.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && first.equals(i.getData().getPath())));
        // Accepting the picture moves the camera on to the next template, as the new title shows.
        camera.findViewById(R.id.preview_ok).performClick();
        assertEquals("鞋标", ((TextView) camera.findViewById(R.id.custom_camera_title)).getText().toString());
        String second = shoot(camera);
        Thread.sleep(550);
        camera.findViewById(R.id.preview_ok).performClick();
        // Finishing the camera screen returns the pictures to the screen that opened it.
        camera.findViewById(R.id.custom_camera_finish).performClick();
        assertTrue(camera.isFinishing());
        // Hands the camera screen's result and data to the publish screen, which fills its
        // templates in the order the pictures were taken.
        shadowOf(publish).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(first, publish.imageTemplates.get(0).getImagePath());
        assertEquals(second, publish.imageTemplates.get(1).getImagePath());

        publish.agreeCheckBox.setChecked(true);
        publish.publishTv.performClick();
        String[] order = new String[1];
        // The array holds the result because a lambda cannot assign a local variable; the wait
        // ends once the server has an order for this session.
        TestServer.await(() -> (order[0] = AppraiseTest.newest(AppraiseTest.session, "1000")) != null);
        // The order has to carry exactly two uploaded picture URLs, and the first one points into
        // appraise_sneaker with an android_ file name.
        assertTrue(order[0], order[0].matches("(?s).*\"orderPics\":\\[\"http[^\"]*/files/appraise_sneaker/[^\"]*android_[^\"]*\\.jpg\",\"http[^\"]*\\.jpg\"\\].*"));
        // The loading text formatted for 2 of 2 files, meaning the upload went through both
        // pictures.
        String progress = publish.getString(R.string.publish_appraisal_progress_tips, 2, 2);  // the upload counted up to both files
        // Looks through every dialog shown so far, since the loading dialog may already be
        // dismissed.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.loading_tv))
                .anyMatch(t -> t != null && progress.contentEquals(t.getText())));
    }

    @Test
    public void redoClearsThePicture_andLeavingAfterAnAcceptedOneAsksFirst() throws Exception {
        AppraisalOnlinePublishActivity publish = AppraiseTest.publishScreen(phone());
        CameraActivity camera = openCamera(publish);
        camera.onBackPressed();  // nothing taken yet: leaves at once
        assertTrue(camera.isFinishing());

        // Opens a new camera screen from the same publish screen.
        camera = openCamera(publish);
        shoot(camera);
        // Redo clears the slot's picture path and hides the preview.
        camera.findViewById(R.id.preview_redo).performClick();
        assertNull(camera.templates.get(0).getImagePath());
        assertEquals(View.GONE, camera.findViewById(R.id.camera_preview_area).getVisibility());

        shoot(camera);
        camera.findViewById(R.id.preview_ok).performClick();
        // Once a picture has been accepted, going back asks for confirmation instead of leaving.
        camera.onBackPressed();
        assertFalse(camera.isFinishing());
        assertEquals(camera.getString(R.string.custom_camera_quit_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_content)).getText().toString());
        // Confirming leaves without a result, so the accepted picture is dropped.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_confirm).performClick();
        assertTrue(camera.isFinishing());
        assertNull(shadowOf(camera).getResultIntent());  // the publish screen gets no pictures
        // No publish slot has a picture, because no result was handed back.
        for (AppraisalImageTemplateBean slot : publish.imageTemplates) assertNull(slot.getImagePath());
    }

    /** An order waiting for photos gets the tagged picture taken, uploaded and sent; the server has it and goes on appraising. */
    @Test
    public void complementPictures_takenUploadedAndSent() throws Exception {
        // Seeds an order at status 3 for the account that myOrders logs in as.
        long id = server.Orders.online(TestServer.get(), "10001", 3, "J10补图");
        // The tag list is wrapped in an ArrayList, so it is mutable, unlike the List.of inside it.
        server.Orders.online(TestServer.get(), id).put("imperfectInfoTagList",
                new java.util.ArrayList<>(java.util.List.of(java.util.Map.of("tagName", "鞋标特写", "examplePic", "/files/template/1-2e.png"))));
        AppraisalOnlineOrderDetailH5Activity detail = OrdersTest.detail(OrdersTest.myOrders(), "J10补图");
        // The page's complement button, pressed through the bridge.
        OrdersTest.bridge(detail).complementPictureAppraisalOrder();
        ComplementPictureActivity complement = Nav.next();
        // The tag's name becomes the description of the single picture template.
        assertEquals("鞋标特写", complement.templateList.get(0).getTemplateDescription());
        assertEquals("补充图片", complement.titleView.titleText.getText().toString());

        complement.findViewById(R.id.complement_picture_commit_tv).performClick();  // the tagged picture is needed
        // Committing with the template still empty only shows this toast.
        assertEquals(complement.getString(R.string.publish_appraisal_not_fill_img_tips), ShadowToast.getTextOfLatestToast());

        // Only the orientation is set here; facing keeps the CameraInfo default.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(complement.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Tapping the template slot opens the camera screen for that tag.
        row(complement.pictureRecycler, 0).performClick();
        CameraActivity camera = Nav.next();
        assertEquals("鞋标特写", ((TextView) camera.findViewById(R.id.custom_camera_title)).getText().toString());
        String picture = shoot(camera);
        camera.findViewById(R.id.preview_ok).performClick();
        camera.findViewById(R.id.custom_camera_finish).performClick();
        // Hands the camera result back by hand, and the template then holds the picture's path.
        shadowOf(complement).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(picture, complement.templateList.get(0).getImagePath());

        complement.commentEdit.setText("补拍鞋标");
        Thread.sleep(1100);  // the commit button takes one tap a second
        complement.findViewById(R.id.complement_picture_commit_tv).performClick();
        // The upload and send run asynchronously; the screen finishes only after they succeed.
        TestServer.await(complement::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(complement).getResultCode());
        java.util.Map<String, Object> order = server.Orders.online(TestServer.get(), id);
        // Sending the picture moves the stored order from 3 back to 2.
        assertEquals(2, ((Number) order.get("orderStatus")).intValue());
        assertEquals("补拍鞋标", order.get("remarkIntro"));
        // The server stores one uploaded path under the owner's folder, 10001, with an android_
        // file name.
        assertTrue(String.valueOf(order.get("orderImperfectPics")), String.valueOf(order.get("orderImperfectPics")).matches("\\[/files/appraise_sneaker/10001/android_[^,]*\\.jpg\\]"));
    }
}
