/*
 * Covers the hospital finder: listing, filtering and searching hospitals, the nearby map with its
 * markers and relocation, a hospital page with its doctors and follow action, and handing
 * navigation to the Baidu Maps app. Tests use the Jobs helpers to tap rows and labels and to wait
 * for screens, and check the bodies of searchHospital2 and other requests. fresh clears the
 * recorded requests before an action whose request must be the next one read. Location-dependent
 * tests set stub.location system properties before a screen starts and clear them in finally
 * blocks, so they do not carry over to other tests.
 */
package com.velbera.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.module_home.ui.activity.hospital.FindHospitalResultActivity;
import com.velbera.module_home.ui.activity.hospital.HospitalMapActivity;
import com.velbera.module_home.ui.activity.hospital.NearbyHospitalsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class HospitalJobsTest extends Jobs {
    /**
     * Selects the hospitals data folder for the server of this class.
     */
    @Override
    protected String data() {
        return "src/test/data/hospitals";
    }

    private Activity findHospital() {
        Activity find = fromHome(R.id.ivHospital);
        // Waits for the first hospital to show, so callers can tap a loaded row.
        waitFor("hospitals", () -> screen(find).contains("第一人民医院"));
        return find;
    }

    private Activity hospital(Activity find) {
        // Signs in before the first hospital row is tapped, so the page opens for a signed-in
        // user.
        signIn();
        row(find.findViewById(R.id.customRecyclerView), 0).performClick();
        Activity page = next(find);
        waitFor("hospital page", () -> screen(page).contains("一家医院的简介"));
        return page;
    }

    @Test
    public void d11_browseFilterAndSearchHospitals() {
        Activity find = findHospital();
        sent("/patient/addHomeLog", "找医院");
        // Clears the requests made while opening the screen, so the search read after tapping the
        // first filter chip is the filtered one, whose body must carry that chip's property.
        fresh();
        row(find.findViewById(R.id.rv_list), 0).performClick();
        assertTrue(request("/doctor/searchHospital2").body.contains("\"property\":\"高血压\""));

        Activity result = search(find, "第一");
        assertTrue(request("/doctor/searchHospital2").body.contains("\"keywords\":\"第一\""));
        waitFor("results", () -> screen(result).contains("第一人民医院"));
    }

    @Test
    public void d11_aiFilterSendsItsAreaOnce() {
        // Starts the results screen with a province and city filter; its first search must carry
        // them as one area clause.
        Activity result = start(new Intent(app(), FindHospitalResultActivity.class).putExtra("allFilter", "{\"province\":\"浙江\",\"city\":\"杭州\"}"));
        String area = "\"filter\":\"@@AND$$area$$浙江-杭州\"";
        String body = request("/doctor/searchHospital2").body;
        assertTrue(body, body.contains(area));
        waitFor("results", () -> screen(result).contains("第一人民医院"));
        // After clearing the records, tapping a filter row must search again and still carry the
        // same area clause.
        fresh();
        row(result.findViewById(R.id.rv_list), 0).performClick();
        body = request("/doctor/searchHospital2").body;
        assertTrue(body, body.contains(area));
    }

    @Test
    public void d11_resetOntoNearbyAsksForARange() {
        Activity find = findHospital();
        // Repeats until the area popup's reset button is clickable: opens the popup from the
        // location tab when the button is absent, and closes it when it opened before the areas
        // loaded, so a later turn opens it again.
        waitFor("area popup with its areas", () -> {
            View reset = find.findViewById(com.velbera.lib_base.R.id.tv_reset);
            if (reset == null) {
                find.findViewById(R.id.tv_location).performClick();
            } else if (!reset.hasOnClickListeners()) {
                // opened before the areas came: closed and opened again, as a user would
                View popup = reset;
                // Climbs from the reset button to the popup view that holds it, so the popup
                // itself can be dismissed.
                while (!(popup instanceof BasePopupView)) {
                    popup = (View) popup.getParent();
                }
                ((BasePopupView) popup).dismiss();
            }
            return reset != null && reset.hasOnClickListeners();
        });
        fresh();
        // Reset then confirm with no range chosen must show the range toast and send no hospital
        // search.
        find.findViewById(com.velbera.lib_base.R.id.tv_reset).performClick();
        find.findViewById(com.velbera.lib_base.R.id.tv_sure).performClick();
        assertTrue(toast().contains("请选择范围"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/doctor/searchHospital2")));
    }

    @Test
    public void d12_nearbyHospitalsOnMap() {
        // These stub.location properties give the position and region the app is expected to
        // locate; the finally block clears each of them.
        System.setProperty("stub.location.latitude", "30.2");
        System.setProperty("stub.location.longitude", "120.2");
        System.setProperty("stub.location.country", "中国");
        System.setProperty("stub.location.province", "浙江省");
        System.setProperty("stub.location.city", "杭州市");
        try {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Location access is granted and location is switched on before the finder starts.
            shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(true);
            Activity find = findHospital();
            fresh();
            find.findViewById(R.id.img_map).performClick();
            Activity near = next(find);
            String body = request("/doctor/searchHospital2").body;
            // The nearby search opened from the map button must send the user's latitude.
            assertTrue(body, body.contains("myLatitude"));
            waitFor("nearby", () -> screen(near).contains("第一人民医院"));
            near.findViewById(R.id.tv_location).performClick();
            // Choosing relocate from the location popup must end with the success toast.
            tap(near.getWindow().getDecorView(), "重新定位");
            waitFor("located again", () -> toast().contains("定位成功"));
        } finally {
            for (String k : new String[]{"latitude", "longitude", "country", "province", "city"}) {
                System.clearProperty("stub.location." + k);
            }
        }
    }

    /**
     * The map view is the first child of the map fragment's container.
     */
    private static BaiduMap map(Activity near) {
        return ((MapView) ((ViewGroup) near.findViewById(R.id.baiDuMapFragment)).getChildAt(0)).getMap();
    }

    @Test
    public void d12_markerFromTheSecondPageScrollsToItsHospital() {
        nearby(NearbyHospitalsActivity.class, near -> {
            CustomRefreshRecyclerView hospitals = near.findViewById(R.id.recyclerview);
            // Waits for row index 9, the tenth, then loads the next page and waits for index 10,
            // the first row of page two; with ten markers per page the map reaches 20 overlays.
            row(hospitals, 9);
            hospitals.getRefreshLayout().autoLoadMore();
            View secondPageFirst = row(hospitals, 10);
            waitFor("both pages' markers", () -> map(near).getOverlays().size() == 20);
            // Clicking overlay 10, the marker of page two's first hospital, must scroll the nested
            // scroll view to that row's top.
            map(near).performMarkerClick((Marker) map(near).getOverlays().get(10));
            assertEquals(secondPageFirst.getTop(), near.findViewById(R.id.nestedScrollView).getScrollY());
        });
    }

    @Test
    public void d12_searchReplacesTheMarkersOnTheMap() {
        nearby(NearbyHospitalsActivity.class, near -> {
            waitFor("nearby markers", () -> map(near).getOverlays().size() == 10);
            HospitalAdapter adapter = (HospitalAdapter) list(near.findViewById(R.id.recyclerview)).getAdapter();
            // Keeps the list object of the nearby results: the search counts as done once the
            // adapter holds a different list, and the map must then show 10 markers again rather
            // than 20.
            List<?> nearby = adapter.getDataBeanList();
            EditText box = ((CustomSearchBox) near.findViewById(R.id.customSearchBox)).getEditText();
            box.setText("第一");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor("search results", () -> adapter.getDataBeanList() != nearby);
            assertEquals(10, map(near).getOverlays().size());
        });
    }

    @Test
    public void d12_approximateLocationOnlyStillFindsTheNearbyHospitals() {
        // Only latitude, longitude and country are set here, so the located address has no
        // province or city.
        System.setProperty("stub.location.latitude", "30.2");
        System.setProperty("stub.location.longitude", "120.2");
        System.setProperty("stub.location.country", "中国");
        try {
            shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(true);
            Activity near = start(new Intent(app(), NearbyHospitalsActivity.class));
            // Waits for the screen to ask for location, then answers as if only coarse location
            // were granted: the first requested permission denied, the second granted.
            waitFor("permission asked", () -> shadowOf(near).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest asked = shadowOf(near).getLastRequestedPermission();
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            near.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
            String body = request("/doctor/searchHospital2").body;
            // The search must still carry a latitude beginning with 30., from the 30.2 set above.
            assertTrue(body, body.contains("\"myLatitude\":\"30."));
            waitFor("nearby", () -> screen(near).contains("第一人民医院"));
        } finally {
            for (String k : new String[]{"latitude", "longitude", "country"}) {
                System.clearProperty("stub.location." + k);
            }
        }
    }

    @Test
    public void d13_hospitalPageDoctorsAndFollow() {
        Activity page = hospital(findHospital());
        // The hospital page is expected to show its transit line.
        assertTrue(screen(page).contains("2号线"));
        page.findViewById(R.id.img_follow).performClick();
        String body = request("/patient/addFollowPatient").body;
        // Following must send type 2 with hospital id "3".
        assertTrue(body, body.contains("\"type\":2") && body.contains("\"id\":\"3\""));
        page.findViewById(R.id.ll_doctor_more).performClick();
        Activity doctors = next(page);
        assertTrue(request("/commonQuery/commonFindDoctor").body.contains("\"hospitalId\":\"3\""));
        waitFor("doctors", () -> screen(doctors).contains("张三医生"));
    }

    @Test
    public void d15_hospitalMapAndHandOffToBaidu() {
        // Registers a package under the Baidu Maps name, so the navigation choice has an installed
        // app to hand off to.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app().getPackageManager()).installPackage(baidu);
        Activity find = findHospital();
        View hospitalRow = row(find.findViewById(R.id.customRecyclerView), 0);
        // Tapping the call label in the row must show the hospital's number as visible text.
        tap(hospitalRow, "电话");
        waitFor("the hospital's number", () -> text(find.getWindow().getDecorView(), "0571-1234") != null);
        tap(hospitalRow, "导航");
        Activity map = next(find);
        waitFor("map page", () -> screen(map).contains("某路1号"));
        map.findViewById(R.id.tv_map).performClick();
        tap(map.getWindow().getDecorView(), "百度");
        Intent nav = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The hand-off must use the baidumap direction address with the URL-encoded hospital name
        // as destination.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("baidumap://map/direction?destination=" + android.net.Uri.encode("第一人民医院")));
    }

    @Test
    public void d15_callTappedBeforeTheHospitalHasLoaded() {
        // With the server stopped the hospital never loads; tapping call must leave the call
        // button still shown.
        server.stop();
        Activity map = start(new Intent(app(), HospitalMapActivity.class).putExtra("hospitalId", "3"));
        map.findViewById(R.id.lin_call).performClick();
        assertTrue(map.findViewById(R.id.lin_call).isShown());
    }
}
