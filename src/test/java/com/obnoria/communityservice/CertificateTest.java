/*
 * Covers the qualification screens: the audits screen with its three pager pages, the certificate
 * catalogue, the certificate editor and the image publish adapter. Since no frames are drawn, the
 * helpers measure and lay views out by hand before reading them. tab taps an indicator entry by
 * its title and runs the pager's scroll to its end, and page fetches a page's list by pager index.
 * pick answers the picture selector's listener with temporary files marked as compressed, and
 * submit confirms the dialog. Row texts are read through view holders after a layout pass.
 */
package com.obnoria.communityservice;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.selectimage.ImagePublishAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obnoria.communityservice.activity.home.EditCertificateActivity;
import com.obnoria.communityservice.activity.home.SelectCertificateActivity;
import com.obnoria.communityservice.activity.home.ShopQualificationsActivity;
import com.obnoria.communityservice.activity.home.ShowImageActivity;
import com.obnoria.communityservice.adapter.QyRecyclerviewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qualification audits, applying for and editing a certificate, image adapters. */
public class CertificateTest extends AppTestCase {

    @Test
    public void tabsListTheAuditsAndAnImageOpensTheViewer() {
        signIn(STAFF);
        ShopQualificationsActivity screen = open(ShopQualificationsActivity.class, new Intent());
        // Pages are fetched by adapter index: 0 is 商城, 1 is 服务, 2 is 非标, while tabs are tapped by
        // their titles.
        RecyclerView goods = page(screen, 0);
        waitUntil("goods audits", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("健康证", text(goods, 0, R.id.tvName));
        assertEquals("审核成功", text(goods, 0, R.id.tvStatus));

        tab(screen, "非标"); // the pager drops the first page's view
        RecyclerView non = page(screen, 2);
        settle();
        // Nothing arrives for this list, so the test settles once and expects it empty instead of
        // waiting.
        assertEquals(0, non.getAdapter().getItemCount());

        tab(screen, "服务");
        RecyclerView server = page(screen, 1);
        waitUntil("server audits", () -> server.getAdapter().getItemCount() == 1);
        assertEquals("家电清洗证", text(server, 0, R.id.tvName));
        assertEquals("审核失败", text(server, 0, R.id.tvStatus));
        RecyclerView images = row(server, 0).findViewById(R.id.rvChildContent);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second of the two images opens the viewer at that image, shown one-based as
        // "2/2".
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShowImageActivity viewer = open(ShowImageActivity.class, started(ShowImageActivity.class));
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tvIndex)).getText().toString());

        tab(screen, "商城"); // and brings it back
        // Fetched anew, since the view held before was dropped with the page.
        assertEquals("健康证", text(page(screen, 0), 0, R.id.tvName));
    }

    @Test
    public void applyForACertificateFromTheCatalogue() throws IOException {
        signIn(STAFF);
        ShopQualificationsActivity screen = open(ShopQualificationsActivity.class, new Intent());
        // Leaving 非标 and coming back rebuilds its page view before the apply flow starts.
        tab(screen, "非标");
        tab(screen, "商城");
        tab(screen, "非标"); // a rebuilt page still reloads on a submitted certificate
        pauseForClick();
        // The title button opens the catalogue for the current tab, here type "non".
        screen.findViewById(R.id.btn_title_right).performClick();
        Intent select = started(SelectCertificateActivity.class);
        assertEquals("non", select.getStringExtra("type"));
        SelectCertificateActivity catalogue = open(SelectCertificateActivity.class, select);
        // The pager's adapter is set only once the catalogue has loaded; it then holds two pages,
        // one titled 建筑业企业资质证书.
        waitUntil("catalogue", () -> pager(catalogue).getAdapter() != null);
        assertEquals(2, pager(catalogue).getAdapter().getCount());
        assertTrue(hasText(catalogue.findViewById(R.id.magic_indicator), "建筑业企业资质证书"));
        View first = fragmentView(catalogue, 0);
        RecyclerView table = first.findViewById(R.id.rvContent);
        assertEquals("电路维修", text(table, 0, R.id.tvLeve1));
        assertEquals("线路检修、开关插座、灯具安装", text(table, 0, R.id.tvLeve2));

        pauseForClick();
        // The first page's release button opens the editor in add mode; submitting with no picture
        // only toasts.
        first.findViewById(R.id.btnRelease).performClick();
        Intent add = started(EditCertificateActivity.class);
        assertEquals("add", add.getStringExtra("action"));
        EditCertificateActivity editor = open(EditCertificateActivity.class, add);
        editor.findViewById(R.id.btn_title_right2).performClick();
        waitForToast("请上传资质图片");

        // The two files share their first eight bytes and differ in the tail, so each fetched
        // upload can be matched to its own file.
        byte[] licence = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        byte[] card = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 4, 5};
        pick(editor, licence, card);
        // Two pictures plus the trailing add cell give three grid items.
        assertEquals(3, ((RecyclerView) editor.findViewById(R.id.rvContent)).getAdapter().getItemCount());

        submit(editor);
        waitForToast("提交成功");
        // A successful submit finishes both the editor and the catalogue. The 非标 page on the
        // audits screen then reloads and shows the new record as 待审核, with both image URLs in the
        // order they were picked.
        assertTrue(editor.isFinishing());
        assertTrue(catalogue.isFinishing());
        RecyclerView non = page(screen, 2);
        waitUntil("pending record", () -> non.getAdapter().getItemCount() == 1);
        assertEquals("低压电工作业证", text(non, 0, R.id.tvName));
        assertEquals("待审核", text(non, 0, R.id.tvStatus));
        List<?> uploads = images(non);
        assertEquals(2, uploads.size());
        assertArrayEquals(licence, fetch((String) uploads.get(0)));
        assertArrayEquals(card, fetch((String) uploads.get(1)));
    }

    @Test
    public void editARejectedRecordSendsItBackToPending() throws IOException {
        signIn(STAFF);
        ShopQualificationsActivity screen = open(ShopQualificationsActivity.class, new Intent());
        tab(screen, "服务");
        RecyclerView server = page(screen, 1);
        waitUntil("server audits", () -> server.getAdapter().getItemCount() == 1);
        pauseForClick();
        // The edit button on the rejected row opens the editor in edit mode, showing the name and
        // the reason after 审核失败：.
        row(server, 0).findViewById(R.id.rvEdit).performClick();
        Intent edit = started(EditCertificateActivity.class);
        assertEquals("edit", edit.getStringExtra("action"));
        EditCertificateActivity editor = open(EditCertificateActivity.class, edit);
        assertEquals("家电清洗证", ((TextView) editor.findViewById(R.id.tvName)).getText().toString());
        assertEquals("审核失败：证书照片模糊，请重新上传", ((TextView) editor.findViewById(R.id.tvInfo)).getText().toString());
        // The URLs are read from the audits row before any change. The editor shows those two
        // images plus the add cell, three items in all.
        List<?> kept = images(server);
        RecyclerView grid = editor.findViewById(R.id.rvContent);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tapping an existing image previews all the kept URLs, starting at index 1.
        row(grid, 1).findViewById(R.id.layout).performClick();
        Intent preview = started(ImagePreviewActivity.class);
        assertEquals(kept, preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));

        // Deleting the first image leaves the second image and the add cell. One new photo is then
        // picked.
        row(grid, 0).findViewById(R.id.btnDel).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 7};
        pick(editor, photo);
        submit(editor);
        waitForToast("提交成功");
        waitUntil("back to pending", () -> "待审核".equals(text(server, 0, R.id.tvStatus)));
        List<?> uploads = images(server);
        assertEquals(2, uploads.size());
        // The remaining old URL is sent back unchanged and comes first; the new upload follows it.
        assertEquals(kept.get(1), uploads.get(0));
        assertArrayEquals(photo, fetch((String) uploads.get(1)));
    }

    @Test
    public void recreatedScreensBuildTheirPagesAgain() {
        signIn(STAFF);
        // recreate() destroys the activity and builds it again. The test then searches the
        // laid-out tree for a loaded text to prove the rebuilt pages fetched their data.
        ActivityController<ShopQualificationsActivity> audits = Robolectric.buildActivity(ShopQualificationsActivity.class).setup();
        settle();
        audits.recreate();
        waitUntil("goods audits", () -> find(laidOut(audits.get()), "健康证") != null);
        // The catalogue needs the type in its intent, here "non".
        ActivityController<SelectCertificateActivity> catalogue = Robolectric.buildActivity(SelectCertificateActivity.class,
                new Intent().putExtra("type", "non")).setup();
        waitUntil("catalogue", () -> pager(catalogue.get()).getAdapter() != null);
        catalogue.recreate();
        waitUntil("catalogue table", () -> find(laidOut(catalogue.get()), "电路维修") != null);
    }

    @Test
    public void publishAdapterKeepsTheAddCellLast() {
        grantPictures();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridView grid = new GridView(host);
        host.setContentView(grid);
        // Nine is passed as the limit. Two items give a count of three because an add cell follows
        // them: getItem(2) answers null, and that cell's delete button is GONE.
        ImagePublishAdapter adapter = new ImagePublishAdapter(host, 9);
        grid.setAdapter(adapter);
        LocalMedia a = media("/sdcard/a.png");
        LocalMedia b = media("/sdcard/b.png");
        adapter.addData(Arrays.asList(a, b));
        assertEquals(3, adapter.getCount());
        assertSame(a, adapter.getItem(0));
        assertSame(b, adapter.getItem(1));
        assertNull(adapter.getItem(2));
        assertEquals(View.GONE, adapter.getView(2, null, grid).findViewById(R.id.btn_del).getVisibility());
    }

    /** Taps the add cell and answers the picker with one compressed picture file for each of pictures. */
    private void pick(EditCertificateActivity editor, byte[]... pictures) throws IOException {
        grantPictures();
        List<LocalMedia> picked = new ArrayList<>();
        for (byte[] bytes : pictures) {
            // createTempFile gives each picture its own name, so several pictures never overwrite
            // one another.
            File file = File.createTempFile("picked", ".png", editor.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            LocalMedia media = media(file.getAbsolutePath());
            // Marked as already compressed, with the compressed path pointing at the same file.
            media.setCompressed(true);
            media.setCompressPath(file.getAbsolutePath());
            picked.add(media);
        }
        RecyclerView grid = editor.findViewById(R.id.rvContent);
        // Resetting the selector's last click time lets this open pass its double-tap guard
        // without sleeping.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // The add cell is always the grid's last item.
        row(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.layout).performClick();
        // started asserts that the selector was asked to start and consumes that intent; the
        // listener is then answered directly.
        started(PictureSelectorActivity.class);
        PictureSelectionConfig.listener.onResult(picked);
    }

    /** The image URLs of the first row of a qualifications list. */
    private static List<?> images(RecyclerView list) {
        // Casts to the app's adapter to read the URL list behind the first row's nested image
        // list.
        return ((QyRecyclerviewAdapter<?>) ((RecyclerView) row(list, 0).findViewById(R.id.rvChildContent)).getAdapter()).getData();
    }

    private static void submit(EditCertificateActivity editor) {
        settle();
        editor.findViewById(R.id.btn_title_right2).performClick();
        // The latest alert dialog is the submit confirmation, and tvConfirm sends the record.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
    }

    private static void grantPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        return media;
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    /** Taps the tab titled title. */
    private static void tab(Activity activity, String title) {
        // find answers null when no tab has exactly this title, and performClick then throws
        // NullPointerException.
        View tab = find(activity.findViewById(R.id.magic_indicator), title);
        tab.performClick();
        // Lays out the screen so the pager can create the page for the tapped tab.
        layOut(activity.getWindow().getDecorView());
        // no frames are drawn here: the pager's scroll runs to its end as frames would run it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager(activity).computeScroll();
        pager(activity).computeScroll();
        // Lets the newly shown page's requests answer.
        settle();
    }

    private static View fragmentView(FragmentActivity activity, int index) {
        layOut(activity.getWindow().getDecorView());
        // getView answers null for a fragment whose view the pager has dropped, so callers must
        // first make sure that page is current or next to it.
        return ((CommonViewPagerAdapter) pager(activity).getAdapter()).getItem(index).getView();
    }

    private static RecyclerView page(FragmentActivity activity, int index) {
        return fragmentView(activity, index).findViewById(R.id.rvContent);
    }

    private static boolean hasText(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * Depth-first in child order, matching the whole text exactly. Answers the first match, or
     * null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Laid out first; a position that is not laid out has no holder, and the next call then
        // throws NullPointerException.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static View laidOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
        return activity.getWindow().getDecorView();
    }

    private static void layOut(View view) {
        // Exactly 1080 wide and at most 5000 tall, then laid out at the height measured, so lists
        // show their leading rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
