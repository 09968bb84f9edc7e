/*
 * Checks the waiting-record tab in two ways. A record whose folder is more than a day old must be
 * removed from storage and from disk when the tab opens. A row must be deleted only after the
 * dialog's positive button, and that delete also removes its photo folder.
 */
package com.ralbevia.module.waiting;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaitingReportFragmentTest extends Backend {

    @Test
    public void recordsOlderThanADayArePrunedAndADeleteIsConfirmed() throws Exception {
        logIn();
        // Each savedRecord call replaces the stored list, so both records are stored together
        // again below.
        WaitingRecord fresh = WaitingReportDetailActivityTest.savedRecord();
        WaitingRecord old = WaitingReportDetailActivityTest.savedRecord();
        File oldFolder = new File(old.getCachePath());
        // The folder is renamed to a timestamp 25 hours back (90,000,000 ms). This is the only
        // change that makes this record older than a day.
        File renamed = new File(oldFolder.getParent(), String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        oldFolder.renameTo(renamed);
        old.setCachePath(renamed.getPath());
        List<WaitingRecord> list = new ArrayList<>();
        list.add(old);
        list.add(fresh);
        SpUtil.getInstance().setWaitingRecordList(list);

        MainActivity main = mainTab(1);
        WaitingReportFragment waiting = fragment(main.getSupportFragmentManager().getFragments(), WaitingReportFragment.class);
        final RecyclerView rows = (RecyclerView) waiting.getView().findViewById(R.id.recycler_view);
        // The adapter shows two rows for the one surviving record, which sits at position 1.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        assertFalse(renamed.exists());
        assertEquals(1, SpUtil.getInstance().getWaitingRecordList().size());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_img).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the dialog keeps the record.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, SpUtil.getInstance().getWaitingRecordList().size());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SpUtil.getInstance().getWaitingRecordList().size());
        // Confirming removes the record from storage and deletes its photo folder.
        assertFalse(new File(fresh.getCachePath()).exists());
    }
}
