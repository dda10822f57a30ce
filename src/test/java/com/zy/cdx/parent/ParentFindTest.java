/*
 * Parent-side tests of the find tab (tab 3). The first test lists couriers near a chosen address,
 * narrows them with a filter and opens chat with one. The second switches the parent's info to
 * public and checks that a courier's lookup then shows the address. Couriers and addresses come
 * from ParentAppTest helpers; results are checked on screen and through api calls made with a
 * courier's token.
 */
package com.zy.cdx.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.cdx.ParentAppTest;
import com.zy.cdx.R;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Finding couriers near an address, with filters, and making my info public. */
public class ParentFindTest extends ParentAppTest {

    @Test
    public void findingCouriersNearAnAddressWithFilters() {
        // The near courier sits 0.001° from the address on each axis (about 0.14 km) and the far
        // one 0.04° (about 5.6 km at this latitude). The filter below must keep the first and drop
        // the second.
        String[] near = courier("李近", 116.401, 39.901);
        courier("张远", 116.44, 39.94);
        address("天安门", 116.40, 39.90);
        MainActivity0 main = openTab(3);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The location request is answered as denied, which brings up the permission toast.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启权限", ShadowToast.getTextOfLatestToast());
        SmartRefreshLayout refresh = main.findViewById(R.id.m2_refreshLayout);
        // Refreshing before any address is chosen is refused with a toast.
        refresh.autoRefresh();
        waitUntil(() -> "请选择您所在的地址".equals(ShadowToast.getTextOfLatestToast()));

        click(main, R.id.m2_location_content);
        Activity picker = follow(main);
        RecyclerView addresses = picker.findViewById(R.id.m3_address_recyclerView);
        waitUntil(() -> addresses.getChildAt(0).findViewById(R.id.m3_address_root) != null);
        addresses.getChildAt(0).performClick();
        // The picker finishes on the tap; its result is forwarded by hand, which loads couriers
        // for that address.
        shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView couriers = main.findViewById(R.id.m2_recyclerView);
        waitUntil(() -> texts(couriers).contains("李近") && texts(couriers).contains("张远"));

        RecyclerView filters = main.findViewById(R.id.m2_titile_list);
        // Opens the spinner in the third filter column and takes its second choice; refreshing
        // applies it.
        filters.getChildAt(2).findViewById(R.id.m2_title_spinner).performClick();
        ListView choices = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        choices.performItemClick(null, 1, 1);
        refresh.autoRefresh();
        waitUntil(() -> !texts(couriers).contains("张远"));
        assertTrue(texts(couriers).contains("李近"));

        couriers.getChildAt(1).findViewById(R.id.main_m2_content).performClick();
        // The chat intent's uid is "jsb" plus the near courier's key id, near[1].
        assertEquals("jsb" + near[1], follow(main).getIntent().getStringExtra("uid"));
    }

    @Test
    public void makingMyInfoPublicShowsItToCouriers() {
        String[] courier = courier(104.06, 30.66);
        // The courier looks up this parent; the address stays empty while the info is private.
        String query = "/Users/patriarch/info?PatriarchKeyId=" + me + "&Longitude=104.06&Latitude=30.66&JobType=0";
        assertEquals("", api("GET", query, courier[0]).getAsJsonObject().get("address").getAsString());
        MainActivity0 main = openTab(3);
        CompoundButton open = main.findViewById(R.id.switch_public);
        assertFalse(open.isChecked());
        // Marked as pressed before the click, as a finger would leave it.
        open.setPressed(true);
        open.performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the switch and the stored user info must now say public.
        assertTrue(open.isChecked() && SpUserUtils.getUserInfo(main).isPublicInfo());
        assertEquals("天府广场", api("GET", query, courier[0]).getAsJsonObject().get("address").getAsString());
    }
}
