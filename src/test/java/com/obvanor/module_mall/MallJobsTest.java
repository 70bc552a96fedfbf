/*
 * Robolectric tests that drive the mall screens end to end: category browsing, adding to cart and
 * search, then cart management, checkout, the address book and the order list. They check both
 * what the screens show and the requests recorded by the test server. Each test signs in or opens
 * screens through the base class, then pushes taps through the views. The private helpers wait
 * with the main looper advanced, reach rows of nested RecyclerViews, and read texts and toasts.
 * Tests clear the recorded requests before a step whose request must be told apart from earlier
 * ones.
 */
package com.obvanor.module_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.velbera.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public class MallJobsTest extends AppTest {
    @Override
    protected String data() {
        // Folder of test data for this suite, returned through the base class's data() hook.
        return "src/test/data/mall";
    }

    private static String decoded(String query) {
        // String.valueOf turns a missing query into the text "null", so decoding cannot fail on
        // it; UTF-8 decoding makes Chinese parameters such as goodsName=试纸 comparable as plain
        // text.
        return URLDecoder.decode(String.valueOf(query), StandardCharsets.UTF_8);
    }

    /** Like waitFor, but lets the clock run too (layout passes and fragment changes wait for frames). */
    private void await(String what, BooleanSupplier condition) {
        // Each poll first runs 20 ms of main-looper time, so posted frames and delayed tasks can
        // finish between checks.
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Row i of the list with this id (or of the RecyclerView inside it), scrolled into view. */
    private View row(Activity a, int listId, int i) {
        return row(a.getWindow().getDecorView(), listId, i);
    }

    private View row(View root, int listId, int i) {
        View found = root.findViewById(listId);
        // When the id names a wrapper rather than a list, the first RecyclerView found depth-first
        // inside it is used instead.
        RecyclerView list = found instanceof RecyclerView ? (RecyclerView) found : inner((ViewGroup) found);
        // Waits for the data first, since scrolling to a position the adapter does not yet have
        // finds no holder.
        await("row " + i, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        await("row " + i + " shown", () -> {
            // Scrolls again on every poll because a later layout pass may have moved the row away;
            // only a bound holder counts as shown.
            list.scrollToPosition(i);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView inner(ViewGroup group) {
        // Depth-first over children in order, returning the first RecyclerView met, or null when
        // there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            RecyclerView found = child instanceof RecyclerView ? (RecyclerView) child
                    : child instanceof ViewGroup ? inner((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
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
        // Casts the found view to TextView, which also covers buttons and check boxes, and returns
        // its current text as a String.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View mallView(FragmentActivity nav) {
        // Returns the view of the first MallFragments among the activity's fragments, or null
        // until the mall tab has created it.
        for (Fragment f : nav.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragments) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits until the screen has asked for the path again and shown the answer: each answer gives the list a new adapter. */
    private void reloaded(String path, RecyclerView rows, RecyclerView.Adapter<?> shown) {
        // request asserts the path was asked for; the wait then lasts until the list holds an
        // adapter other than the one captured before the action.
        request(path);
        await("answer to " + path, () -> rows.getAdapter() != shown);
    }

    /** The text of the last toast (Blankj's ToastUtils shows it in its own view). */
    private static String toast() {
        // The toast view's texts are read as a list, so a single message prints in brackets, as
        // the add-to-cart limit test expects.
        return texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private void confirmDialog(Activity activity) {
        // The dialog appears asynchronously, so wait until its negativeButton exists; in these
        // dialogs that button confirms, as the delete and status requests asserted after it show.
        await("dialog", () -> activity.findViewById(com.velbera.lib_base.R.id.negativeButton) != null);
        click(activity, com.velbera.lib_base.R.id.negativeButton);
    }

    @Test
    public void ml1_openMallHomeAndPickACategory() {
        signIn();
        FragmentActivity nav = (FragmentActivity) start(new Intent(app(), NavigationActivity.class));
        // The mall fragment is created after the tab click, hence the wait that follows.
        nav.findViewById(NavigationActivity.TAB_5_ID).performClick();
        await("mall tab", () -> mallView(nav) != null);
        View home = mallView(nav);
        // The badge turns visible once the cart count arrives; the data gives 3.
        await("cart badge", () -> home.findViewById(R.id.tv_car_num).getVisibility() == View.VISIBLE);
        assertEquals("3", text(home, R.id.tv_car_num));

        click(home, R.id.ll_kin2);
        Activity sku = next(nav);
        assertEquals(SkuByTypeActivity.class, sku.getClass());
        // The second category entry must reach the goods query as categoryId=2, and the matching
        // radio button is checked on arrival.
        assertTrue(decoded(request("/api/medical-goods/findAll").query).contains("categoryId=2"));
        assertTrue(((RadioButton) sku.findViewById(R.id.rb_kin2)).isChecked());
    }

    @Test
    public void ml2_browseCategoryAndAddToCart() {
        signIn();
        Activity sku = open("/mall/skuByType?type=1");
        View first = row(sku, R.id.rv_list, 0);
        // The first product row reads as name, spec, price sign, price 199.00 and cart quantity 2.
        assertTrue(screen(sku).contains("电子血压计 | 规格：上臂式 | ¥ | 199.00 | 2"));
        assertEquals("3", text(sku, R.id.tv_car_num));

        first.findViewById(R.id.rl_add_car).performClick();
        assertTrue(request("/api/medical-cart/createOrUpdate").body.contains("\"goodsId\":301"));
        // The row's count goes from 2 to 3 after the add.
        assertEquals("3", text(first, R.id.tv_sku_num));
    }

    @Test
    public void ml2_addToCartNeedsLoginAndStopsAt99() {
        Activity sku = open("/mall/skuByType?type=1");
        row(sku, R.id.rv_list, 0).findViewById(R.id.rl_add_car).performClick();
        // Signed out, the add opens the login screen instead of sending a request.
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.velbera.jieyi.module_my.ui.activity.login.LoginActivity", login.getComponent().getClassName());

        signIn();
        // Row 1 hits the 99-item cap in the test data, so the add is refused with the limit toast
        // and no createOrUpdate request is recorded.
        row(sku, R.id.rv_list, 1).findViewById(R.id.rl_add_car).performClick();
        assertEquals("[商品超99上限，请结算后再添加]", toast());
        for (StandInServer.Recorded r : server.requests()) {
            assertFalse(r.path.equals("/api/medical-cart/createOrUpdate"));
        }
    }

    @Test
    public void ml3_searchProductsByName() {
        signIn();
        Activity sku = open("/mall/skuByType?type=1");
        ((ViewGroup) sku.findViewById(R.id.customSearchBox)).findViewById(com.velbera.lib_base.R.id.et_content).performClick();
        // Tapping the search box on the category page opens SkuSearchActivity instead of searching
        // in place.
        Activity search = next(sku);
        assertEquals(SkuSearchActivity.class, search.getClass());
        EditText box = search.findViewById(com.velbera.lib_base.R.id.et_content);
        box.setText("试纸");
        // The IME search action starts the query; waitFor then looks for a request carrying
        // goodsName=试纸 after URL decoding.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search", () -> server.requests().stream().anyMatch(r -> decoded(r.query).contains("goodsName=试纸")));
        row(search, R.id.rv_list, 0).findViewById(R.id.rl_add_car).performClick();
        assertTrue(request("/api/medical-cart/createOrUpdate").body.contains("\"goodsId\":301"));
        // After the add, the results are shown again and still contain 血糖试纸.
        waitFor("the results after adding", () -> screen(search).contains("血糖试纸"));
    }

    /** The cart, opened as the My tab's entry opens it, with its first firm row laid out. */
    private Activity cart() {
        signIn();
        Activity cart = open("/mall/shoppingCar?token=true");
        // Outer row 0 is the first firm's group; its inner list is waited on until its second
        // goods row is bound.
        row(row(cart, R.id.rv_list, 0), R.id.rv_list, 1);
        return cart;
    }

    @Test
    public void ml4_manageCartAndCheckOut() {
        Activity cart = cart();
        assertTrue(screen(cart).contains("示例医疗器械公司 | 电子血压计 | 规格：上臂式 | ¥ | 199.00 | 2"));
        // The plus button on the blood-pressure meter row sends quantity 3.
        row(row(cart, R.id.rv_list, 0), R.id.rv_list, 0).findViewById(R.id.img_add).performClick();
        assertTrue(request("/api/medical-cart/createOrUpdate").body.contains("\"quantity\":3"));
        click(cart, R.id.cb_all_choose);
        // With everything selected, 3 × 199.00 = 597.00 plus the 89.50 test-strip row gives
        // 686.50.
        assertEquals("686.50", text(cart, R.id.tv_all_price));

        click(cart, R.id.tv_manage);
        await("manage mode", () -> row(row(cart, R.id.rv_list, 0), R.id.rv_list, 1)
                .findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);
        // Deleting the second goods row sends id=12, and the total drops by 89.50 to 597.00.
        row(row(cart, R.id.rv_list, 0), R.id.rv_list, 1).findViewById(R.id.img_delete).performClick();
        assertEquals("id=12", request("/api/medical-cart/delete").query);
        await("total", () -> text(cart, R.id.tv_all_price).equals("597.00"));

        Drawable fill = cart.findViewById(R.id.tv_go_commit).getBackground();
        // The checkout button's background must be a plain ColorDrawable in color_2855C3.
        assertTrue("去结算 on the fill its layout gives it", fill instanceof ColorDrawable
                && ((ColorDrawable) fill).getColor() == cart.getColor(com.velbera.lib_base.R.color.color_2855C3));
        click(cart, R.id.tv_go_commit);
        Activity confirm = next(cart);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        assertEquals("597.00", text(confirm, R.id.tv_all_price));
        // Only the remaining goods reach the confirm page.
        assertFalse(screen(confirm).contains("血糖试纸"));
    }

    @Test
    public void ml5_confirmOrderWithAnAddressAndSeeTheResult() {
        Activity cart = cart();
        click(cart, R.id.cb_all_choose);
        click(cart, R.id.tv_go_commit);
        Activity confirm = next(cart);
        // The default address loads asynchronously; 张三 is the default in the data.
        await("address", () -> text(confirm, R.id.tv_name).equals("张三"));

        click(confirm, R.id.ll_address);
        Activity addresses = next(confirm);
        assertEquals(AddressActivity.class, addresses.getClass());
        // Choosing row 1 in the address list returns to the confirm page with 李四 filled in.
        row(addresses, R.id.rv_list, 1).findViewById(R.id.rl_par).performClick();
        assertEquals("李四", text(confirm, R.id.tv_name));

        click(confirm, R.id.tv_commit);
        String body = request("/api/medical-order/submitOrder").body;
        // The order carries both cart ids, the 2 × 199.00 + 89.50 = 487.50 total, the chosen
        // consignee and the goods names.
        for (String part : new String[]{"\"cartIds\":\"11,12\"", "\"totalAmount\":\"487.50\"",
                "\"consigneeName\":\"李四\"", "\"consigneePhone\":\"13900005678\"", "\"goodsName\":\"血糖试纸\""}) {
            assertTrue(part, body.contains(part));
        }
        // The result page starts only after the submit answer arrives, so the test waits for a
        // started activity before taking it.
        await("result", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity result = next(confirm);
        assertEquals(OrderResultActivity.class, result.getClass());
        assertEquals("487.50", text(result, R.id.tv_all_price));
        click(result, R.id.tv_go_order);
        // tv_go_order leaves the mall module for the My module's order list, checked here by class
        // name.
        assertEquals("com.velbera.jieyi.module_my.ui.activity.order.MyOrderActivity",
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ml6_manageAddresses() {
        signIn();
        Activity list = open("/mall/addressManage?token=true");
        row(list, R.id.rv_list, 1);
        assertTrue(screen(list).contains("张三"));
        // Editing row 0 opens a popup whose fields are filled from address id 5.
        row(list, R.id.rv_list, 0).findViewById(R.id.tv_update).performClick();
        await("edit", () -> list.findViewById(com.velbera.lib_base.R.id.edit_name) != null);
        assertEquals("北京市海淀区学院路1号", text(list, com.velbera.lib_base.R.id.edit_address));
        ((EditText) list.findViewById(com.velbera.lib_base.R.id.edit_name)).setText("张小三");
        // Cleared so that the request found next is the save, not the earlier load.
        server.clearRequests();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The current adapter is kept so that reloaded can tell when the list has been rebuilt
        // from the new answer.
        RecyclerView.Adapter<?> shown = rows.getAdapter();
        click(list, com.velbera.lib_base.R.id.tv_save);
        String body = request("/api/user-address/createOrUpdate").body;
        assertTrue(body, body.contains("\"id\":5") && body.contains("\"consignee\":\"张小三\""));
        await("popup closed", () -> list.findViewById(com.velbera.lib_base.R.id.edit_name) == null);
        reloaded("/api/user-address/findListByUserId", rows, shown);

        click(list, R.id.tv_add_address);
        await("add", () -> list.findViewById(com.velbera.lib_base.R.id.edit_name) != null);
        ((EditText) list.findViewById(com.velbera.lib_base.R.id.edit_name)).setText("王五");
        ((EditText) list.findViewById(com.velbera.lib_base.R.id.edit_phone)).setText("13700009999");
        ((EditText) list.findViewById(com.velbera.lib_base.R.id.edit_address)).setText("广州市天河路3号");
        server.clearRequests();
        shown = rows.getAdapter();
        click(list, com.velbera.lib_base.R.id.tv_save);
        body = request("/api/user-address/createOrUpdate").body;
        // A new address is sent without an id, which is what separates it from the edit above.
        assertTrue(body, !body.contains("\"id\"") && body.contains("\"detailAddress\":\"广州市天河路3号\""));
        reloaded("/api/user-address/findListByUserId", rows, shown);

        row(list, R.id.rv_list, 1).findViewById(R.id.cb_def).performClick();
        // Parameter order is not fixed, so the regex accepts id=6 and isDefault=1 either way
        // round.
        assertTrue(decoded(request("/api/user-address/setDefault").query).matches(".*id=6.*isDefault=1.*|.*isDefault=1.*id=6.*"));
        // The 已默认 label moves to row 1 once the list refreshes.
        await("default moved", () -> text(row(list, R.id.rv_list, 1), R.id.cb_def).equals("已默认"));

        row(list, R.id.rv_list, 0).findViewById(R.id.tv_delete).performClick();
        confirmDialog(list);
        // Deleting row 0 sends its id, 5, as a one-item idList batch.
        assertTrue(request("/api/user-address/batchDelete").body.contains("\"idList\":[5]"));
    }

    @Test
    public void ml7_myOrdersByStatus() {
        signIn();
        Activity nav = start(new Intent(app(), NavigationActivity.class));
        server.clearRequests();
        // item_tab3 opens the My tab; the profile name shows only once its data has loaded.
        click(nav, com.velbera.module_home.R.id.item_tab3);
        await("my tab", () -> nav.findViewById(com.velbera.jieyi.module_my.R.id.tv_order_in) != null);
        await("the profile", () -> screen(nav).contains("李华"));
        click(nav, com.velbera.jieyi.module_my.R.id.tv_order_in);
        Activity orders = next(nav);
        assertTrue(((RadioButton) orders.findViewById(com.velbera.jieyi.module_my.R.id.rb_order_in)).isChecked());
        // The in-progress filter opens checked, and row 0 shows the order number, status, first
        // goods item and total.
        assertTrue(texts(row(orders, R.id.rv_list, 0)).containsAll(List.of("NO20260001", "进行中", "电子血压计", "487.50")));
        assertTrue(request("/api/medical-order/findAll").query.contains("orderStatus=1"));
        assertFalse(texts(row(orders, R.id.rv_list, 0)).contains("棉签"));
        // Only the first three goods show until tv_order_expand is tapped; 棉签 is the fourth.
        click(row(orders, R.id.rv_list, 0), com.velbera.jieyi.module_my.R.id.tv_order_expand);
        await("the fourth item", () -> texts(row(orders, R.id.rv_list, 0)).contains("棉签"));

        row(orders, R.id.rv_list, 0).findViewById(com.velbera.jieyi.module_my.R.id.tv_finish_order).performClick();
        confirmDialog(orders);
        // Finishing an order sends its id with orderStatus=2.
        assertEquals("id=41&orderStatus=2", request("/api/medical-order/updateOrderStatus").query);

        row(orders, R.id.rv_list, 1).findViewById(com.velbera.jieyi.module_my.R.id.tv_finish_order).performClick();
        // On row 1 the same button buys again, loading the order's items by id first.
        assertEquals("id=42", request("/api/medical-order/getOrderItemById").query);
        await("buy again", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // The confirm page's intent is taken from the application's started activities and
        // launched with start.
        Activity confirm = start(shadowOf(app()).getNextStartedActivity());
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        assertEquals("89.50", text(confirm, R.id.tv_all_price));
        await("address", () -> text(confirm, R.id.tv_name).equals("张三"));
        click(confirm, R.id.tv_commit);
        // A buy-again order comes from order items, not the cart, so its submit carries no
        // cartIds.
        assertFalse(request("/api/medical-order/submitOrder").body.contains("cartIds"));
    }
}
