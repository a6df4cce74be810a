/*
 * Robolectric tests of adding stickers and text and of handling them by touch. tapBar taps an item
 * of the bottom bar, and addSticker sends a bitmap through openEditTatoo and the dialog's OK.
 * touch dispatches single events, so the editor area routes them to the topmost sticker that takes
 * them. The area holds one child besides the stickers, and mViews, read by reflection, keeps the
 * selected sticker last.
 */
package com.obvazo.plus_camera;

import static com.obvazo.plus_camera.EditorTest.start;
import static com.obvazo.plus_camera.PhotoTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obvazo.plus_camera.stickerview.StickerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom bar's item at a position: 0 is the text tool, then the categories. */
    private static void tapBar(ImageseDitorActivity editor, int position) {
        RecyclerView bar = editor.findViewById(R.id.rv_scorecard);
        bar.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_display).performClick();
        idle();
    }

    private static ViewGroup stickers(ImageseDitorActivity editor) {
        return editor.findViewById(R.id.flEditor);
    }

    @Test
    public void aCategoryOpensItsGridAndClosesOnASecondTap() {
        ImageseDitorActivity editor = start(null);
        View panel = editor.findViewById(R.id.ll_fullview);
        tapBar(editor, 1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pager = editor.findViewById(R.id.pager);
        assertEquals("DOG", pager.getAdapter().getPageTitle(0));
        RecyclerView grid = editor.findViewById(R.id.rv_fullscore);
        // 33 matches the dog1 to dog33 names that StickerLists builds for the dog category.
        assertEquals(33, grid.getAdapter().getItemCount());
        tapBar(editor, 1);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aTappedStickerOpensItsDialogAndOkAddsIt() throws Exception {
        ImageseDitorActivity editor = start(null);
        tapBar(editor, 2);
        RecyclerView grid = editor.findViewById(R.id.rv_fullscore);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = null;
        // The dialog does not appear at once, so the test polls up to 500 times, 10 ms apart,
        // idling the looper each time.
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(10);
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertEquals(View.GONE, editor.findViewById(R.id.ll_fullview).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(100);
        // The brightness bar's progress is used directly as the image's alpha.
        assertEquals(100, ((ImageView) dialog.findViewById(R.id.mainimage)).getImageAlpha());
        dialog.findViewById(R.id.llcancelbutton).performClick();
        assertFalse(dialog.isShowing());
        // Cancel adds nothing: the one child is the area's own, not a sticker.
        assertEquals(1, stickers(editor).getChildCount());

        editor.openEditTatoo(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llokbutton).performClick();
        assertEquals(2, stickers(editor).getChildCount());
        assertTrue(stickers(editor).getChildAt(1) instanceof StickerView);
    }

    @Test
    public void theTextDialogRefusesEmptyTextAndAddsWrittenText() {
        ImageseDitorActivity editor = start(null);
        tapBar(editor, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with no text leaves the dialog open and shows the hint in the window.
        dialog.findViewById(R.id.llokbutton).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(editor.getWindow().getDecorView(), "Please write text."));

        EditText text = dialog.findViewById(R.id.tatootext);
        ((SeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(40);
        // The size bar sets the text size in sp, so 40 becomes 40 times scaledDensity pixels.
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        // The colour dialog changes the colour on OK only.
        int before = text.getCurrentTextColor();
        dialog.findViewById(R.id.imgtextcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(before, text.getCurrentTextColor());
        dialog.findViewById(R.id.imgtextcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        text.setText("Hello");
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(stickers(editor).getChildAt(1) instanceof StickerView);
    }

    private static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * The new sticker is the area's last child once the dialog's OK has been handled.
     */
    private static StickerView addSticker(ImageseDitorActivity editor, int size) {
        editor.openEditTatoo(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.llokbutton).performClick();
        idle();
        return (StickerView) stickers(editor).getChildAt(stickers(editor).getChildCount() - 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void stickersAreSelectedMovedScaledAndDeleted() throws Exception {
        ImageseDitorActivity editor = start(null);
        ViewGroup area = stickers(editor);
        StickerView first = addSticker(editor, 20);
        StickerView second = addSticker(editor, 20);
        // The added sticker is a picture of the dialog's imglayout view, so its size is w by h. It
        // starts centred in the area, which gives left, top, right and bottom.
        View snapshot = ShadowDialog.getLatestDialog().findViewById(R.id.imglayout);
        float w = snapshot.getWidth(), h = snapshot.getHeight(), cx = area.getWidth() / 2f, cy = area.getHeight() / 2f;
        float left = cx - w / 2, top = cy - h / 2, right = cx + w / 2, bottom = cy + h / 2;
        java.lang.reflect.Field views = ImageseDitorActivity.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> order = (List<View>) views.get(editor);

        // The newest sticker lies on top: dragging it moves it off the older one.
        drag(area, right - 2, top + 2, right - 2, top + 2 + area.getHeight());
        assertSame(second, order.get(1));
        // The older one is not in edit mode, so its delete corner selects it and puts it last.
        touch(area, MotionEvent.ACTION_DOWN, left, top);
        touch(area, MotionEvent.ACTION_UP, left, top);
        // Three children, the area's own one and both stickers, so nothing was deleted.
        assertEquals(3, area.getChildCount());
        assertSame(first, order.get(1));

        // Its scale handle halves it around its middle: a point inside its corner is then off it.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, left + w / 8, top + h / 8));
        touch(first, MotionEvent.ACTION_UP, left + w / 8, top + h / 8);
        // In edit mode the bottom right corner is the scale handle. Moving it from (right, bottom)
        // to (cx + w/4, cy + h/4) halves its distance from the middle at the same angle, giving a
        // scale of 0.5 and no turn. The sticker then spans cx ± w/4, so left + w/8 falls outside
        // it.
        drag(area, right, bottom, cx + w / 4, cy + h / 4);
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, left + w / 8, top + h / 8));
        // Taking the handle a quarter round the middle turns it: it then reaches higher.
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, cx, cy - h / 4 - 10));
        // Moving from (w/4, h/4) to (-h/4, w/4) about the middle is a 90 degree turn at the same
        // distance. The half-size sticker now reaches up to cy - w/4, above cy - h/4 - 10 when w
        // exceeds h by more than 40 pixels.
        drag(area, cx + w / 4, cy + h / 4, cx - h / 4, cy + w / 4);
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx, cy - h / 4 - 10));
        touch(first, MotionEvent.ACTION_UP, cx, cy - h / 4 - 10);

        // Tapping empty space leaves edit mode: the corner selects first, and deletes once selected.
        area.performClick();
        // The quarter turn took the top left corner from (-w/4, -h/4) off the middle to (h/4,
        // -w/4). A touch one pixel inside it lands on the bitmap and only selects.
        touch(area, MotionEvent.ACTION_DOWN, cx + h / 4 - 1, cy - w / 4 + 1);
        touch(area, MotionEvent.ACTION_UP, cx + h / 4 - 1, cy - w / 4 + 1);
        assertEquals(3, area.getChildCount());
        // Now in edit mode, the same corner deletes on ACTION_DOWN, and removing the first sticker
        // leaves the second one.
        touch(area, MotionEvent.ACTION_DOWN, cx + h / 4, cy - w / 4);
        assertEquals(2, area.getChildCount());
        assertSame(second, area.getChildAt(1));
    }
}
