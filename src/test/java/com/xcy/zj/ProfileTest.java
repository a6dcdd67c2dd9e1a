/*
 * Drives the profile screen under Robolectric against the local server. Each test logs in with a
 * fresh phone number, opens the profile from the launcher's Personal tab, edits a field on that
 * field's own edit screen, and runs the main looper until the save shows. The server is started in
 * the class setup, and the cached user is cleared before each test, so every launch restores the
 * session again. The reload steps clear the cached user a second time and reopen the profile, so
 * the asserted values must come back from the server.
 */
package com.xcy.zj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.PersonalInformationActivity;
import lib.common.account.AuthManager;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;

/** Editing the profile, from the launcher against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started before any test, so the system properties that point the app at the server
        // already exist when an app class first reads them.
        TestServer.get();
    }

    @Before
    public void signedOut() {
        // Without this, user info left over from an earlier test would make the wait in
        // openProfile pass at once, before the launch has restored anything.
        AuthManager.getInstance().clearUserInfo();
    }

    private static String newPhone() {
        // Builds an 11-digit number: 1392 followed by seven digits of the microsecond clock. For
        // example, nanoTime 123456789012345 gives 123456789012 microseconds, mod 10^7 that is
        // 6789012, and the number is 13926789012. The seven digits wrap every ten seconds.
        return String.format("1392%07d", (System.nanoTime() / 1000) % 10_000_000);
    }

    /** Launch with a saved session, then Personal tab -> avatar -> the profile screen. */
    private static PersonalInformationActivity openProfile() throws Exception {
        MainActivity main = Nav.main();
        // Waits until the restored session has filled the user info, and only then touches the
        // Personal tab.
        TestServer.await(() -> AuthManager.getInstance().getUserInfo() != null);
        main.findViewById(R.id.main_personal_rbtn).performClick();
        // The Personal fragment's views appear only after the looper runs, so the portrait is
        // looked up again after the wait instead of being held in a variable.
        TestServer.await(() -> main.findViewById(R.id.personal_portrait_view) != null);
        main.findViewById(R.id.personal_portrait_view).performClick();
        return Nav.next();
    }

    /** Opens an edit screen from a profile row, types into its field and saves. */
    private static Activity edit(Activity profile, int row, int field, String value, int save) throws Exception {
        profile.findViewById(row).performClick();
        Activity edit = Nav.next();
        ((EditText) edit.findViewById(field)).setText(value);
        edit.findViewById(save).performClick();
        return edit;
    }

    @Test
    public void changeNicknameGenderAndSignature_shownAgainAfterReload() throws Exception {
        String phone = newPhone();
        Nav.loginAs(phone);
        PersonalInformationActivity profile = openProfile();
        // A new user's default nickname is the prefix plus the last four digits of the phone
        // number. substring(7) of an 11-digit number keeps digits 8 to 11, so 13926789012 gives
        // 9012.
        assertEquals("用户" + phone.substring(7), text(profile, R.id.person_info_nickName_tv));
        // An unset gender appears as the field's hint, not as its text, so the hint is compared.
        assertEquals(profile.getString(R.string.personal_information_gender_unset),
                ((TextView) profile.findViewById(R.id.person_info_sex_tv)).getHint().toString());

        Activity nickname = edit(profile, R.id.person_info_nickName_rl, R.id.update_nickname_edt, "小明同学", R.id.update_nickName_save_tv);
        // The profile is read only after the edit screen has closed.
        TestServer.await(nickname::isFinishing);
        assertEquals("小明同学", text(profile, R.id.person_info_nickName_tv));

        profile.findViewById(R.id.person_info_gender_rl).performClick();
        Activity gender = Nav.next();
        gender.findViewById(R.id.personal_gender_female).performClick();
        gender.findViewById(R.id.update_sex_save_tv).performClick();
        TestServer.await(gender::isFinishing);
        assertEquals(profile.getString(R.string.personal_information_gender_female), text(profile, R.id.person_info_sex_tv));

        Activity signature = edit(profile, R.id.person_info_signature_rl, R.id.update_signature_edt, "只鉴真品", R.id.update_signature_save_tv);
        // Read before the wait, while the edit screen is still open: the counter shows the typed
        // length, 4 for the four characters entered.
        assertEquals(signature.getString(R.string.update_signature_max_length, 4), text(signature, R.id.update_signature_length_tv));
        TestServer.await(signature::isFinishing);
        assertEquals("只鉴真品", text(profile, R.id.person_info_signature_tv));

        // reload: a new launch restores the session and reads the profile from the server
        AuthManager.getInstance().clearUserInfo();
        // The cached user was cleared, so openProfile waits for a fresh load, and the three values
        // below come from the server.
        PersonalInformationActivity again = openProfile();
        assertEquals("小明同学", text(again, R.id.person_info_nickName_tv));
        assertEquals(again.getString(R.string.personal_information_gender_female), text(again, R.id.person_info_sex_tv));
        assertEquals("只鉴真品", text(again, R.id.person_info_signature_tv));
    }

    @Test
    public void nicknameNeedsTwoCharacters() throws Exception {
        String phone = newPhone();
        Nav.loginAs(phone);
        PersonalInformationActivity profile = openProfile();
        // A one-character nickname is refused on the device: the hint text shows as a toast, the
        // edit screen stays open, and the cached username keeps its default.
        Activity nickname = edit(profile, R.id.person_info_nickName_rl, R.id.update_nickname_edt, "a", R.id.update_nickName_save_tv);
        assertEquals(nickname.getString(R.string.update_nickname_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        assertEquals("用户" + phone.substring(7), AuthManager.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void changeAvatar_pickedAndCroppedImageIsUploadedAndSaved() throws Exception {
        String phone = newPhone();
        Nav.loginAs(phone);
        PersonalInformationActivity profile = openProfile();
        // Granted before the tap, so the dialog's choice goes straight to the picker.
        org.robolectric.Shadows.shadowOf(profile.getApplication()).grantPermissions(  // the user allows storage and camera
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        profile.findViewById(R.id.person_info_head_img_rl).performClick();
        profile.headImgDialog.findViewById(R.id.dialog_update_head_img_tv).performClick();
        // The picker library keeps its result listener in a static field. Once it is set, the
        // profile has opened the picker, and a result can be handed back without running the
        // picker screen.
        TestServer.await(() -> PictureSelectionConfig.listener != null);  // the picker is open
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", org.robolectric.Shadows.shadowOf(profile.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // the picker hands back the 1:1 cropped picture
        File cropped = new File(profile.getCacheDir(), "avatar_crop.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // Writes a real 64 by 64 JPEG at quality 90, so the upload sends an image that can be
            // decoded.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cropped.getPath());
        // Marked as cut with its cutPath set, which is how the picker reports a cropped image.
        media.setCut(true);
        media.setCutPath(cropped.getPath());
        // Calls the listener directly instead of finishing the picker activity.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        // String.valueOf turns a null avatar into the text "null", so the wait keeps polling
        // without throwing until the uploaded file's URL arrives.
        TestServer.await(() -> String.valueOf(AuthManager.getInstance().getUserInfo().getAvatar()).contains("/files/"));
        String avatar = AuthManager.getInstance().getUserInfo().getAvatar();
        // The avatar is passed as the failure message, so a wrong URL is printed when the check
        // fails.
        assertTrue(avatar, avatar.contains("android_") && avatar.endsWith(".jpg"));

        // reload: the saved avatar comes back from the server
        AuthManager.getInstance().clearUserInfo();
        openProfile();
        assertEquals(avatar, AuthManager.getInstance().getUserInfo().getAvatar());
    }
}
