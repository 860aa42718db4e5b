/*
 * Tests that the super stockist's target allocation screen counts only orders dated inside a
 * target's range as achieved, and that it shows achieved and remaining amounts per row and in a
 * pie chart. The test widens target 1 to five days either side of today, posts two orders, then
 * backdates one of them. It then reads the list rows and the chart's data set.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.TreeMap;

import backend.Backend;

/**
 * A 2000dp-tall screen lets the RecyclerView lay out all three rows, since getChildCount counts
 * only laid-out children.
 */
@Config(qualifiers = "h2000dp")
public class SSAllocateTargetTest extends AppTest {

    @Test
    public void achievedTargetsFollowTheirDistributorsOrders() {
        JsonObject target = Backend.find("targets", "id", "1");
        target.addProperty("from_date", LocalDate.now().minusDays(5).toString());
        target.addProperty("to_date", LocalDate.now().plusDays(5).toString());
        DailyVisitActivityTest.post("tag", "place_order1", "emp_id", "2", "status", "1", "rid", "0",
                "products", "[{\"product_id\":\"1\",\"quantity\":7,\"p_form_id\":\"1\"},{\"product_id\":\"3\",\"quantity\":4,\"p_form_id\":\"2\"}]");
        DailyVisitActivityTest.post("tag", "place_order1", "emp_id", "2", "status", "1", "rid", "0", "products", "[{\"product_id\":\"2\",\"quantity\":9,\"p_form_id\":\"1\"}]");
        // Sales order 2 is moved to six days ago, one day before from_date. The expected achieved
        // value of 7 matches only product 1's quantity from the first post.
        Backend.find("orders", "sales_order_id", "2").addProperty("date", LocalDate.now().minusDays(6).toString());

        SSAllocateTarget screen = open("stockist", "ss123", SSAllocateTarget.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_allocate_target);
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(0);
        // The remaining 93 is the target of 100 minus the achieved 7.
        assertEquals("Biscuits 100 Box Deccan Distributors 7 93", text(row, R.id.txt_category_name) + " " + text(row, R.id.txt_quantity) + " " + text(row, R.id.txt_unit_name) + " "
                + text(row, R.id.txt_distributor_name) + " " + text(row, R.id.txt_distributor_achieve_target) + " " + text(row, R.id.txt_distributor_remain_target));
        // The second row has nothing achieved, so its whole 40 remains.
        assertEquals("0 40", text(list.getChildAt(1), R.id.txt_distributor_achieve_target) + " " + text(list.getChildAt(1), R.id.txt_distributor_remain_target));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardViewGraph).getVisibility());
        // The chart's data is read straight from its "data" field through reflection.
        PieData pie = ReflectionHelpers.getField(screen.findViewById(R.id.pieChart_view), "data");
        // A TreeMap sorts the slices by label, so the string comparison does not depend on entry
        // order.
        TreeMap<String, Float> slices = new TreeMap<>();
        for (PieEntry entry : pie.getDataSet().getEntries()) {
            slices.put(entry.getLabel(), entry.getValue());
        }
        // The slices total 200, more than the first row's 100, yet the achieved slice is still the
        // single 7.
        assertEquals("{Achieve Target=7.0, Remain Target=193.0}", slices.toString());
    }
}
