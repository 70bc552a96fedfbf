package com.obvanor.module_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvanor.module_mall.activity.AddressActivity;
import com.obvanor.module_mall.activity.ConfirmOrderActivity;
import com.obvanor.module_mall.activity.OrderResultActivity;
import com.obvanor.module_mall.activity.SkuByTypeActivity;
import com.obvanor.module_mall.activity.SkuSearchActivity;
import com.obvanor.module_mall.fragment.MallFragments;
import com.velbera.jieyi.AppTest;
import com.velbera.module_home.ui.activity.NavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class MallJobsTest extends AppTest {
    @Override
    protected String data() {
        return "src/test/data/mall";
    }

    private static String decoded(String query) {
        return URLDecoder.decode(query, StandardCharsets.UTF_8);
    }

    /** Row i of the first RecyclerView (by id) under the view, once the list has laid it out. */
    private View row(Activity a, int listId, int i) {
        return row(a.getWindow().getDecorView(), listId, i);
    }

    private View row(View root, int listId, int i) {
        RecyclerView list = root.findViewById(listId);
        try {
        waitFor("row " + i, () -> list.getChildCount() > i);
        } catch (AssertionError e) { System.out.println("DBG reqs " + server.requests() + " adapter " + list.getAdapter() + " " + list.getWidth()+"x"+list.getHeight()); throw e; }
        return list.getChildAt(i);
    }

    private void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void confirmDialog(Activity activity) {
        waitFor("dialog", () -> activity.findViewById(com.velbera.lib_base.R.id.negativeButton) != null);
        click(activity, com.velbera.lib_base.R.id.negativeButton);
    }

    @Test
    public void ml1_openMallHomeAndPickACategory() {
        signIn();
        FragmentActivity nav = (FragmentActivity) start(new Intent(app(), NavigationActivity.class));
        nav.findViewById(NavigationActivity.TAB_5_ID).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View mall = null;
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragments) {
                mall = f.getView();
            }
        }
        View home = mall;
        waitFor("cart badge", () -> home.findViewById(R.id.tv_car_num).getVisibility() == View.VISIBLE);
        assertEquals("3", text(home, R.id.tv_car_num));

        click(home, R.id.ll_kin2);
        Activity sku = next(nav);
        assertEquals(SkuByTypeActivity.class, sku.getClass());
        assertTrue(decoded(request("/api/medical-goods/findAll").query).contains("categoryId=2"));
        assertTrue(((android.widget.RadioButton) sku.findViewById(R.id.rb_kin2)).isChecked());
    }

    @Test
    public void ml2_browseCategoryAndAddToCart() {
        signIn();
        Activity sku = open("/mall/skuByType?type=1");
        View first = row(sku, R.id.rv_list, 0);
        assertTrue(screen(sku).contains("电子血压计 | 规格：上臂式 | ¥ | 199.00 | 2"));
        assertEquals("3", text(sku, R.id.tv_car_num));

        first.findViewById(R.id.rl_add_car).performClick();
        assertTrue(request("/api/medical-cart/createOrUpdate").body.contains("\"goodsId\":301"));
        assertEquals("3", text(first, R.id.tv_sku_num));
    }

    @Test
    public void ml2_addToCartNeedsLoginAndStopsAt99() {
        Activity sku = open("/mall/skuByType?type=1");
        row(sku, R.id.rv_list, 0).findViewById(R.id.rl_add_car).performClick();
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.velbera.jieyi.module_my.ui.activity.login.LoginActivity", login.getComponent().getClassName());

        signIn();
        row(sku, R.id.rv_list, 1).findViewById(R.id.rl_add_car).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("DBG " + screen(sku) + " T " + ShadowToast.shownToastCount());
        assertEquals("商品超99上限，请结算后再添加", ShadowToast.getTextOfLatestToast());
        for (com.velbera.standin.StandInServer.Recorded r : server.requests()) {
            assertFalse(r.path.equals("/api/medical-cart/createOrUpdate"));
        }
    }

    @Test
    public void ml3_searchProductsByName() {
        signIn();
        Activity sku = open("/mall/skuByType?type=1");
        ((ViewGroup) sku.findViewById(R.id.customSearchBox)).findViewById(com.velbera.lib_base.R.id.et_content).performClick();
        Activity search = next(sku);
        assertEquals(SkuSearchActivity.class, search.getClass());
        EditText box = search.findViewById(com.velbera.lib_base.R.id.et_content);
        box.setText("试纸");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search", () -> server.requests().stream().anyMatch(r -> decoded(r.query).contains("goodsName=试纸")));
        row(search, R.id.rv_list, 1).findViewById(R.id.rl_add_car).performClick();
        row(search, R.id.rv_list, 0).findViewById(R.id.rl_add_car).performClick();
        assertTrue(request("/api/medical-cart/createOrUpdate").body.contains("\"goodsId\":301"));
        assertTrue(screen(search).contains("血糖试纸"));
    }
}
