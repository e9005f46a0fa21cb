/*
 * Robolectric tests of the diagnosis tab on a patient's chat screen. They show the three record
 * types and their images, send a diagnosis text and then camera photos, and check that sending
 * fails when the patient has no record or the server is down. Patients are opened through
 * SickTest's helpers, and each check of a loaded record first waits until its complaint text has
 * arrived. Photos are answered with a blank bitmap and saved in a temporary folder set as
 * SickCFragment's directory, so the uploaded bytes can be compared with the file on disk.
 */
package com.pritera.txwjdoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.pritera.txwjdoctor.activity.ChatActivity;
import com.pritera.txwjdoctor.activity.MainActivity;
import com.pritera.txwjdoctor.activity.ShowShexiangActivity;
import com.pritera.txwjdoctor.bean.ImageAndText;
import com.pritera.txwjdoctor.fragment.SickCFragment;
import com.pritera.txwjdoctor.utils.SPUtils;

import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiagnosisTest extends AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Home → 患者 → the row → 诊断, once type 0 has arrived. */
    private ChatActivity diagnosisOf(int row, String zsData) {
        return diagnosisOf(login("13800000001", "123456"), row, zsData);
    }

    /**
     * Static so that one login can open two patients in turn. It polls until the complaint shown
     * equals zsData, the sign that the record has loaded.
     */
    private static ChatActivity diagnosisOf(MainActivity main, int row, String zsData) {
        ChatActivity chat = SickTest.openPatient(main, row);
        SickTest.tab(chat, R.id.fragment_c);
        waitFor(() -> zsData.equals(text(chat, R.id.Tv_zsData)));
        return chat;
    }

    /**
     * Reads the URL from the grid adapter's item, not from the loaded picture.
     */
    private String image(int position, ChatActivity chat) {
        GridView grid = (GridView) chat.findViewById(R.id.gridview);
        return ((ImageAndText) grid.getAdapter().getItem(position)).getImageUrl();
    }

    private static void photo(ChatActivity chat, int slot) {
        tap(chat, slot);
        // A transparent picture is enough, because only the saved bytes are compared later.
        answerCamera(chat, Color.TRANSPARENT);
    }

    @Test
    public void diagnosisTypesAndImages() {
        ChatActivity chat = diagnosisOf(0, "头痛三天，伴有乏力");
        assertEquals("201;1113;2108", text(chat, R.id.Tv_zzData));
        assertEquals("既往体健，无过敏史", text(chat, R.id.Tv_bcData));
        assertEquals("风热头痛", text(chat, R.id.jieguo));
        assertEquals("桑菊饮加减，每日一剂", text(chat, R.id.chufang));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.Rl_updateDiagnosis).getVisibility());
        // Image paths from the server are shown prefixed with the stub server's address and
        // /app-web/.
        String images = "http://127.0.0.1:" + server.port() + "/app-web/";
        assertEquals(2, ((GridView) chat.findViewById(R.id.gridview)).getCount());
        assertEquals(images + "seed/tongue1.png", image(0, chat));
        assertEquals(images + "seed/tongue2.png", image(1, chat));

        tap(chat, R.id.two);
        // A type with no record shows placeholder texts and an empty result, and hides the send
        // row.
        waitFor(() -> "病人未填写主诉".equals(text(chat, R.id.Tv_zsData)));
        assertEquals("病人未填写具体症状", text(chat, R.id.Tv_zzData));
        assertEquals("病人未填写补充说明", text(chat, R.id.Tv_bcData));
        assertEquals("", text(chat, R.id.jieguo));
        assertEquals(View.GONE, chat.findViewById(R.id.Rl_updateDiagnosis).getVisibility());

        tap(chat, R.id.three);
        waitFor(() -> "咳嗽一周".equals(text(chat, R.id.Tv_zsData)));
        assertEquals("止嗽散加减，每日一剂", text(chat, R.id.chufang));
        GridView grid = (GridView) chat.findViewById(R.id.gridview);
        // Clicking the second image opens the viewer with that image's URL in the item extra, and
        // next() then starts that viewer.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(images + "seed/tongue3.png",
                shadowOf(chat).peekNextStartedActivity().getStringExtra("item"));
        assertNotNull(next(chat, ShowShexiangActivity.class).findViewById(R.id.Iv_shexiang));
    }

    @Test
    public void sendDiagnosisTextThenPhotos() throws Exception {
        // Set before the screen opens so the photos are written to the temporary folder.
        SickCFragment.MyordinaryDir = tmp.getRoot().getPath() + "/";
        ChatActivity chat = diagnosisOf(0, "头痛三天，伴有乏力");
        type(chat, R.id.jieguo, "风热头痛，宜疏风清热");
        tap(chat, R.id.Rl_updateDiagnosis);
        waitForToast("诊断发送成功");
        assertEquals("风热头痛，宜疏风清热", server.diagnosisZdjg(501));
        // The text-only diagnosis sent no image.
        assertEquals("", server.diagnosisImage(501));

        photo(chat, R.id.chufang_img1);
        photo(chat, R.id.chufang_img2);
        tap(chat, R.id.Rl_updateDiagnosis);
        // The image field is polled first, because the success toast could still be showing from
        // the earlier send.
        waitFor(() -> !server.diagnosisImage(501).isEmpty());
        waitForToast("诊断发送成功");
        String[] kept = server.diagnosisImage(501).split(";");
        assertEquals(2, kept.length);
        // Both photos are the same blank picture, so the bytes of the first saved file must match
        // each uploaded file.
        byte[] saved = Files.readAllBytes(tmp.getRoot().listFiles()[0].toPath());
        for (String k : kept) {
            assertArrayEquals(k, saved, server.file(k));
        }

        // from two prescription photos (type 0) to one (type 2): the second slot is empty again
        tap(chat, R.id.two);
        waitFor(() -> "病人未填写主诉".equals(text(chat, R.id.Tv_zsData)));
        tap(chat, R.id.one);
        waitFor(() -> "头痛三天，伴有乏力".equals(text(chat, R.id.Tv_zsData)));
        // the second photo has loaded (it no longer shows a resource) before the switch
        waitFor(() -> resOf(chat, R.id.chufang_img2) == -1);
        tap(chat, R.id.three);
        waitFor(() -> "咳嗽一周".equals(text(chat, R.id.Tv_zsData)));
        assertEquals(R.drawable.ordinary_add, resOf(chat, R.id.chufang_img2));

        // With the server stopped, sending again gives the failure toast.
        server.stop();
        tap(chat, R.id.one);
        tap(chat, R.id.Rl_updateDiagnosis);
        waitForToast("诊断发送失败，请稍后再试");
    }

    @Test
    public void sendWithoutRecordFails() {
        MainActivity main = login("13800000001", "123456");
        diagnosisOf(main, 0, "头痛三天，伴有乏力");
        ChatActivity chat = diagnosisOf(main, 2, "病人未填写主诉");
        assertEquals(0, SPUtils.getLong(chat, "sd_id", -1)); // not the record of the patient before
        assertEquals(View.VISIBLE, chat.findViewById(R.id.Rl_updateDiagnosis).getVisibility());
        type(chat, R.id.jieguo, "感冒");
        tap(chat, R.id.Rl_updateDiagnosis);
        waitForToast("诊断发送失败，请稍后再试");
        // The previous patient's record keeps its earlier result, so the failed send wrote nothing
        // to it.
        assertEquals("风热头痛", server.diagnosisZdjg(501));
    }
}
