package com.valvarel.expenser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.valvarel.expenser.activity.AddExpenseActivity;
import com.valvarel.expenser.activity.MainActivity;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpPicturesS1Test {
    static void idle() { for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); try { Thread.sleep(20); } catch (Exception e) {} } }
    static void pic(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/screens1/png/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test public void pictures() throws Exception {
        Category food = new Category("Food", "#E53935", 0); food.save();
        Category travel = new Category("Travel", "#1E88E5", 0); travel.save();
        DateTime m = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
        Expense e = new Expense("lunch", new BigDecimal("30"), false, food); e.setDate(m.plusHours(12)); e.save();
        Expense e2 = new Expense("bus", new BigDecimal("20"), false, travel); e2.setDate(m.plusHours(8)); e2.save();
        Income i = new Income(new BigDecimal("500"), false, "salary"); i.setDate(m.plusHours(9)); i.save();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        pic(main.getWindow().getDecorView(), "home");
        main.findViewById(R.id.action_history).performClick();
        idle();
        pic(main.getWindow().getDecorView(), "history");
        AddExpenseActivity add = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
        idle();
        pic(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "keypad");
        ShadowDialog.getLatestDialog().dismiss();
        add.findViewById(R.id.lyt_more_info_title).performClick();
        idle();
        pic(add.getWindow().getDecorView(), "add_expense");
        add.findViewById(R.id.key_tag_view).performClick();
        idle();
        pic(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tag_dialog");
    }
}
