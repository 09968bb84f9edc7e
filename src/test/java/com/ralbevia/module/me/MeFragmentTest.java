/*
 * Drives the "me" area under Robolectric: profile and avatar, real-name data, messages, password
 * change, message board, devices, score and photo viewers. Tests log in through the inherited
 * Backend helpers, then seed data either by calling the server endpoints directly with the stored
 * userId and signature, or through server hooks that reply to messages and audit reports. Screens
 * are started one by one. Intents recorded by the shadow carry each hand-off, and picker results
 * such as gallery images and map places are injected with receiveResult. Because network work is
 * asynchronous, each step polls with waitFor before reading views or SpUtil.
 */
package com.ralbevia.module.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.device.MyDeviceListActivity;
import com.ralbevia.module.history.HistoryDetailActivity;
import com.ralbevia.module.login.LoginActivity;
import com.ralbevia.module.map.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends Backend {

    /** A picture as the gallery app hands it back. */
    private static Intent galleryResult() throws Exception {
        // Writes a real 40 by 30 JPEG at quality 90 into a temp file, so code that decodes or
        // uploads the picked image finds valid image bytes behind the file URI.
        File file = File.createTempFile("picked", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Picks a picture from the gallery for a message board slot. */
    private static void attachPicture(MessageBoardActivity board, int slot) throws Exception {
        // Tapping a slot opens a chooser; item 1, the second entry, leads to a gallery pick whose
        // recorded intent is then answered with the temp image.
        click(board, slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(board).getNextStartedActivityForResult();
        shadowOf(board).receiveResult(pick.intent, Activity.RESULT_OK, galleryResult());
    }

    private static void clickDialogItem(int index) {
        // The sheet is the first child of the dialog's content view; its children are the options,
        // so index picks an option by position.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(index).performClick();
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meShowsTheUserChangesTheAvatarAndLogsOut() throws Exception {
        // logIn(true) prepares an account whose screen shows the verified state and the
        // unread-message badge asserted below.
        logIn(true);
        final MainActivity main = mainTab(3);
        final TextView phoneTv = (TextView) main.findViewById(R.id.phone_tv);
        waitFor(() -> phoneTv.getText().length() > 0);
        String registered = SpUtil.getInstance().getUser().getRegisterPhone();
        // The phone is masked as its first three digits, four stars and the digits from index 7
        // on, e.g. 13912345678 becomes 139****5678.
        assertEquals(registered.substring(0, 3) + "****" + registered.substring(7), phoneTv.getText().toString());
        assertEquals("已认证", ((TextView) main.findViewById(R.id.authenticate_state_tv)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.has_msg).getVisibility());

        click(main, R.id.user_photo_img);
        // Option 1 of the avatar sheet must launch ACTION_PICK, which is then answered with the
        // generated image.
        clickDialogItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, galleryResult());
        // Advances the main looper clock by 200 ms so delayed work after the result can run before
        // the upload is polled for.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> {
            System.gc();
            String photo = SpUtil.getInstance().getUser().getProfilePhoto();
            // The avatar counts as changed once the stored profile photo is a server path under
            // /files/.
            return photo != null && photo.startsWith("/files/");
        });

        // Logging out from the fragment must start login with FLAG_ACTIVITY_CLEAR_TASK and clear
        // both the stored user and the account info.
        fragment(main.getSupportFragmentManager().getFragments(), MeFragment.class).getView().findViewById(R.id.tv_right).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(SpUtil.getInstance().getUser());
        assertNull(SpUtil.getInstance().getAccountInfo());
    }

    @Test
    public void realNameInformationIsCheckedAndSaved() throws Exception {
        logIn();
        // Opened with "from" = "authenticate", the screen shows the tips banner, and saving with
        // empty fields is refused.
        final PersonInfoActivity info = start(PersonInfoActivity.class, new Intent().putExtra("from", "authenticate"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.person_info_tips).getVisibility());
        click(info, R.id.tv_right);
        assertEquals("请完善个人资料", toast());

        type(info, R.id.name_et, "张三");
        click(info, R.id.select_gender_layout);
        clickDialogItem(1);
        assertEquals("男", ((TextView) info.findViewById(R.id.gender_tv)).getText().toString());
        // The 18-character ID is checked on input: this one fails its check character, while the
        // same number ending in X passes and fills the birthday from characters 7 to 14, 19491231.
        type(info, R.id.card_num_et, "110105194912310021");
        assertEquals("身份证校验码错误", toast());
        type(info, R.id.card_num_et, "11010519491231002X");
        assertEquals("1949-12-31", ((TextView) info.findViewById(R.id.birthday_tv)).getText().toString());
        // The two card numbers differ only in the last digit; the first is refused with the card
        // tip when saving, the second is accepted.
        type(info, R.id.credit_et, "6222021234567890127");
        type(info, R.id.kaihuhang1, "中国银行");
        click(info, R.id.tv_right);
        assertEquals(info.getString(R.string.credit_error_tips), toast());
        type(info, R.id.credit_et, "6222021234567890128");

        // Back with unsaved input asks for confirmation; the negative button keeps the screen
        // open.
        info.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(info.isFinishing());

        click(info, R.id.tv_right);
        // Saving finishes with RESULT_OK and the stored user now has eidStatus "Y" and certificate
        // type "01".
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("Y", SpUtil.getInstance().getUser().getEidStatus());
        assertEquals("01", SpUtil.getInstance().getUser().getCertificateType());
    }

    @Test
    public void messagesAreMarkedReadAndOpenWhatTheyPointTo() throws Exception {
        JsonObject account = logIn();
        String userId = account.get("userId").getAsString();
        // Seeds one board message and a reply to it through the server, then two submitted reports
        // audited with statuses 4 and 2, so the message list has four rows.
        call(account, "/appMessage/saveLeavingMessage", "{\"content\":\"路口红绿灯坏了\"}");
        String messageId = call(account, "/appMessage/LeavingMessageList", "{}").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("messageId").getAsString();
        server.reply(userId, messageId, "已通知交警中队维修");
        for (int i = 0; i < 2; i++) {
            call(account, "/appReport/submit", "{\"plateNo\":\"豫C12345\",\"violationCode\":\"1625\"}");
        }
        JsonArray pending = call(account, "/appReport/list", "{\"reportStatus\":0}").getAsJsonArray("result");
        server.audit(userId, pending.get(1).getAsJsonObject().get("reportId").getAsString(), 4, "", "");
        server.audit(userId, pending.get(0).getAsJsonObject().get("reportId").getAsString(), 2, "照片不清晰", "");
        final MyMessageActivity messages = start(MyMessageActivity.class, null);
        final RecyclerView rows = (RecyclerView) messages.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && rows.getLayoutManager().findViewByPosition(1) != null);
        // Rows 0 and 1 open report details with positions 2 and 1, i.e. 2 minus the row index.
        for (int row = 0; row < 2; row++) {
            clickRow(rows, row);
            Intent report = shadowOf(messages).getNextStartedActivity();
            assertEquals(HistoryDetailActivity.class.getName(), report.getComponent().getClassName());
            assertEquals(2 - row, report.getIntExtra("position", -1));
        }

        // Row 2 is scrolled into view and laid out first so its unread marker can be read; opening
        // it marks it read and hides the marker.
        rows.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.unread).getVisibility());
        clickRow(rows, 2);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageBoardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(View.INVISIBLE, rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.unread).getVisibility());

        // The detail screen loads the reply asynchronously, then shows it together with the
        // original message text.
        final MessageBoardDetailActivity board = start(MessageBoardDetailActivity.class, detail);
        final TextView reply = (TextView) board.findViewById(R.id.reply_content);
        waitFor(() -> reply.getText().length() > 0);
        assertEquals("已通知交警中队维修", reply.getText().toString());
        assertEquals("路口红绿灯坏了", ((TextView) board.findViewById(R.id.order_name_tv)).getText().toString());
    }

    @Test
    public void passwordChangeNeedsTheCodeAndTwoEqualLongPasswords() throws Exception {
        logIn();
        String phone = SpUtil.getInstance().getUser().getRegisterPhone();
        final ChangePasswordActivity code = start(ChangePasswordActivity.class, null);
        // Next with no code gives the empty-input tip; requesting a code starts the 60 s countdown
        // and the server's code unlocks the second step.
        click(code, R.id.next_step_btn);
        assertEquals(code.getString(R.string.login_empty_tips), toast());
        click(code, R.id.get_code_tv);
        final TextView getCode = (TextView) code.findViewById(R.id.get_code_tv);
        waitFor(() -> getCode.getText().toString().equals("60s"));
        type(code, R.id.vetifycode_et, server.smsCode(phone));
        click(code, R.id.next_step_btn);
        final ChangePassword2Activity change = start(ChangePassword2Activity.class, shadowOf(code).getNextStartedActivity());
        // Unequal passwords give the login error tip, and equal five-character ones the password
        // tip; only equal valid ones are sent.
        type(change, R.id.new_password_et, "newpass1");
        type(change, R.id.new_password_again_et, "newpass2");
        click(change, R.id.submit_change_btn);
        assertEquals(change.getString(R.string.login_error_tips), toast());
        type(change, R.id.new_password_et, "short");
        type(change, R.id.new_password_again_et, "short");
        click(change, R.id.submit_change_btn);
        assertEquals(change.getString(R.string.password_error_tips), toast());
        type(change, R.id.new_password_et, "newpass1");
        type(change, R.id.new_password_again_et, "newpass1");
        click(change, R.id.submit_change_btn);
        waitFor(() -> change.getString(R.string.change_pass_success).equals(toast()));
        // After a successful change the stored account info is cleared, and a direct login with
        // the new password must return retCode 0.
        assertNull(SpUtil.getInstance().getAccountInfo());
        assertEquals(0, post("/login/phoneUserIdPwdLogin", "{\"loginName\":\"" + phone + "\",\"pwd\":\"newpass1\"}", null, null)
                .get("retCode").getAsInt());
    }

    @Test
    public void messageBoardChecksTheTextUploadsAnImageAndTakesThePlaceFromTheMap() throws Exception {
        JsonObject account = logIn();
        final MessageBoardActivity board = start(MessageBoardActivity.class, null);
        click(board, R.id.report_btn);
        assertEquals("请输入留言内容", toast());
        // Builds 301 copies of one character: the counter reads "301/300" and sending is refused
        // while the text is over the limit.
        type(board, R.id.et, new String(new char[301]).replace('\0', '字'));
        assertEquals("301/300", ((TextView) board.findViewById(R.id.count)).getText().toString());
        click(board, R.id.report_btn);
        assertEquals("内容超过300字符", toast());

        // A picture in slot 1 shows its delete button and reveals the next slot frame f2.
        attachPicture(board, R.id.img1);
        waitFor(() -> board.findViewById(R.id.f2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, board.findViewById(R.id.delete1).getVisibility());

        click(board, R.id.peccancy_layout);
        ShadowActivity.IntentForResult place = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), place.intent.getComponent().getClassName());
        // The map screen is started with the recorded intent plus areaId and latitude; an address
        // outside that area is refused with a toast and the screen stays open.
        final MapActivity map = start(MapActivity.class, place.intent.putExtra("areaId", "320102").putExtra("latitude", 32.06));
        type(map, R.id.map_address_et, "南京市玄武区");
        click(map, R.id.tv_right);
        waitFor(() -> "该地点不在您所在的城市，无法举报".equals(toast()));
        map.getIntent().putExtra("areaId", "410302");
        // putExtra changes place.intent itself, so the in-city start and the later receiveResult
        // use the same intent now holding areaId 410302.
        final MapActivity inCity = start(MapActivity.class, place.intent.putExtra("areaId", "410302").putExtra("latitude", 34.68));
        type(inCity, R.id.map_address_et, "洛阳市老城区中州东路");
        click(inCity, R.id.tv_right);
        waitFor(inCity::isFinishing);
        // The map's result code and intent are passed to the board, which shows the chosen address
        // as the place.
        shadowOf(board).receiveResult(place.intent, shadowOf(inCity).getResultCode(), shadowOf(inCity).getResultIntent());
        assertEquals("洛阳市老城区中州东路", ((TextView) board.findViewById(R.id.peccancy_place_tv)).getText().toString());

        type(board, R.id.et, "路口红绿灯坏了");
        click(board, R.id.report_btn);
        // A successful send empties the text and hides the extra picture frame, resetting the
        // form.
        waitFor(() -> "提交成功".equals(toast()));
        assertEquals("", ((TextView) board.findViewById(R.id.et)).getText().toString());
        assertEquals(View.GONE, board.findViewById(R.id.f2).getVisibility());

        // The next message on the same screen takes three pictures again.
        int[] slots = {R.id.img1, R.id.img2, R.id.img3};
        int[] deletes = {R.id.delete1, R.id.delete2, R.id.delete3};
        // Each slot must be visible before it is filled, and its delete button appears once the
        // picture is attached.
        for (int i = 0; i < 3; i++) {
            assertTrue(board.findViewById(slots[i]).isShown());
            attachPicture(board, slots[i]);
            final View delete = board.findViewById(deletes[i]);
            waitFor(() -> delete.getVisibility() == View.VISIBLE);
        }
        type(board, R.id.et, "路灯不亮");
        click(board, R.id.report_btn);
        // After the second send the third delete button is hidden again, so all slots were reset.
        waitFor(() -> board.findViewById(R.id.delete3).getVisibility() == View.GONE);

        click(board, R.id.tv_right);
        final MessageBoardListActivity list = start(MessageBoardListActivity.class, shadowOf(board).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Two messages were sent from the board screen, so the list starts with two rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.getLayoutManager().findViewByPosition(0) != null);
        // A refresh that fails while the server is down doesn't keep the next one from loading.
        server.setOffline(true);
        // While offline the pull fails, which is counted through the log; the next pull online
        // must still load the message added by the direct call.
        pull(rows);
        waitFor(() -> logged("RESPONSE_FAILED") == 1);
        server.setOffline(false);
        call(account, "/appMessage/saveLeavingMessage", "{\"content\":\"井盖缺失\"}");
        pull(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getLayoutManager().findViewByPosition(1) != null);
        clickRow(rows, 1);
        final MessageBoardDetailActivity detail = start(MessageBoardDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Image views gain click listeners only after the detail has loaded, so the third one is
        // polled for; the first opens the big-photo screen.
        waitFor(() -> detail.findViewById(R.id.iv3).hasOnClickListeners());
        assertEquals("路灯不亮", ((TextView) detail.findViewById(R.id.order_name_tv)).getText().toString());
        assertTrue(detail.findViewById(R.id.iv2).hasOnClickListeners());
        detail.findViewById(R.id.iv1).performClick();
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        start(BigPhotoActivity.class, big);
    }

    @Test
    public void oneDeviceCanBeAddedEditedAndDeleted() throws Exception {
        logIn();
        final MyDeviceListActivity devices = start(MyDeviceListActivity.class, null);
        // Adding without a device id is refused; with an id and phone the screen saves and
        // finishes.
        click(devices, R.id.add);
        final com.ralbevia.module.device.AddDeviceActivity add =
                start(com.ralbevia.module.device.AddDeviceActivity.class, shadowOf(devices).getNextStartedActivity());
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入设备编号", toast());
        type(add, R.id.device_id, "DVR-001");
        type(add, R.id.phone_number, "13900000000");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);

        final MyDeviceListActivity list = start(MyDeviceListActivity.class, null);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getLayoutManager().findViewByPosition(0) != null);
        click(list, R.id.add);
        // With one device listed, adding another is refused, and the row's edit button opens the
        // add screen in edit mode.
        assertEquals("只能添加一个设备", toast());
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.edit).performClick();
        final com.ralbevia.module.device.AddDeviceActivity edit =
                start(com.ralbevia.module.device.AddDeviceActivity.class, shadowOf(list).getNextStartedActivity());
        type(edit, R.id.device_id, "DVR-002");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        // The server's device list is queried directly to confirm the edited id was saved.
        assertEquals("DVR-002", call(SpUtilAccount(), "/appUser/myEquipmenList", "{}").getAsJsonArray("result")
                .get(0).getAsJsonObject().get("equipmentId").getAsString());

        final com.ralbevia.module.device.AddDeviceActivity again =
                start(com.ralbevia.module.device.AddDeviceActivity.class, edit.getIntent());
        click(again, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> call(SpUtilAccount(), "/appUser/myEquipmenList", "{}").getAsJsonArray("result").size() == 0);
    }

    /**
     * Builds the credentials for direct server calls from the account info SpUtil holds, so a call
     * fails if no account is stored.
     */
    private static JsonObject SpUtilAccount() {
        JsonObject account = new JsonObject();
        account.addProperty("userId", SpUtil.getInstance().getAccountInfo().getUserId());
        account.addProperty("sgin", SpUtil.getInstance().getAccountInfo().getSgin());
        return account;
    }

    @Test
    public void scoreStartsEmptyAndBigPhotosCountPages() throws Exception {
        logIn();
        MyScoreActivity score = start(MyScoreActivity.class, null);
        // A new account has no score records, so the adapter starts empty.
        assertEquals(0, ((RecyclerView) score.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        com.ralbevia.bean.WaitingRecord record = com.ralbevia.module.waiting.WaitingReportDetailActivityTest.savedRecord();
        com.ralbevia.module.photo.LookBigPhotoActivity photos = start(com.ralbevia.module.photo.LookBigPhotoActivity.class,
                new Intent().putExtra("waitingRecord", record).putExtra("position", 1));
        TextView counter = (TextView) photos.findViewById(R.id.tv_right);
        assertEquals("2/3", counter.getText().toString());
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.photo_pager)).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
