package com.obvanor.module_mall;

public final class R {
  private R() {}

  public static final class drawable {
    public static int def_select = 2131230856;

    public static int kin1_select = 2131230960;

    public static int kin2_select = 2131230961;

    public static int kin3_select = 2131230962;

    public static int kin4_select = 2131230963;

    public static int kin_text_color_select = 2131230964;

    private drawable() {}
  }

  public static final class id {
    public static int cb_all_choose = 2131296442;

    public static int cb_choose = 2131296443;

    public static int cb_def = 2131296444;

    public static int customSearchBox = 2131296513;

    public static int edit_num = 2131296584;

    public static int img_add = 2131296712;

    public static int img_back = 2131296722;

    public static int img_delete = 2131296734;

    public static int img_more = 2131296776;

    public static int img_reduce = 2131296789;

    public static int img_sku = 2131296796;

    public static int line = 2131296959;

    public static int ll_address = 2131296980;

    public static int ll_bottom = 2131296996;

    public static int ll_firm = 2131297028;

    public static int ll_kin1 = 2131297056;

    public static int ll_kin2 = 2131297057;

    public static int ll_kin3 = 2131297058;

    public static int ll_kin4 = 2131297059;

    public static int ll_no_data = 2131297072;

    public static int ll_num = 2131297075;

    public static int ll_operate = 2131297079;

    public static int main = 2131297152;

    public static int nestedScrollView = 2131297237;

    public static int rb_kin1 = 2131297366;

    public static int rb_kin2 = 2131297367;

    public static int rb_kin3 = 2131297368;

    public static int rb_kin4 = 2131297369;

    public static int rl_add_car = 2131297432;

    public static int rl_bottom = 2131297441;

    public static int rl_car = 2131297442;

    public static int rl_delete = 2131297446;

    public static int rl_par = 2131297470;

    public static int rl_title = 2131297479;

    public static int rv_list = 2131297509;

    public static int tag_phone_full = 2131297666;

    public static int tag_phone_hidden = 2131297667;

    public static int tv_add_address = 2131297763;

    public static int tv_address = 2131297776;

    public static int tv_all_price = 2131297796;

    public static int tv_car_num = 2131297833;

    public static int tv_commit = 2131297855;

    public static int tv_def = 2131297890;

    public static int tv_delete = 2131297891;

    public static int tv_firm = 2131297957;

    public static int tv_go_commit = 2131297973;

    public static int tv_go_mall = 2131297974;

    public static int tv_go_order = 2131297975;

    public static int tv_manage = 2131298051;

    public static int tv_name = 2131298080;

    public static int tv_num = 2131298091;

    public static int tv_phone = 2131298116;

    public static int tv_sku_name = 2131298194;

    public static int tv_sku_num = 2131298195;

    public static int tv_sku_price = 2131298196;

    public static int tv_sku_specs = 2131298197;

    public static int tv_title = 2131298242;

    public static int tv_update = 2131298253;

    private id() {}
  }

  public static final class layout {
    public static int activity_address = 2131492913;

    public static int activity_confirm_order = 2131492930;

    public static int activity_order_result = 2131493010;

    public static int activity_shopping_car = 2131493037;

    public static int activity_sku_by_type = 2131493039;

    public static int activity_sku_search = 2131493040;

    public static int fragment_mall = 2131493088;

    public static int item_address = 2131493101;

    public static int item_confirm_order_child = 2131493123;

    public static int item_confirm_order_par = 2131493124;

    public static int item_shopping_car_child = 2131493253;

    public static int item_shopping_car_par = 2131493254;

    public static int item_sku = 2131493258;

    private layout() {}
  }

  public static final class mipmap {
    public static int icon_add_address = 2131689490;

    public static int icon_add_car = 2131689493;

    public static int icon_add_num = 2131689499;

    public static int icon_banner = 2131689562;

    public static int icon_commit_success = 2131689581;

    public static int icon_def_false = 2131689587;

    public static int icon_def_true = 2131689588;

    public static int icon_kin1 = 2131689751;

    public static int icon_kin1_false = 2131689752;

    public static int icon_kin2 = 2131689753;

    public static int icon_kin2_false = 2131689754;

    public static int icon_kin3 = 2131689755;

    public static int icon_kin3_false = 2131689756;

    public static int icon_kin4 = 2131689757;

    public static int icon_kin4_false = 2131689758;

    public static int icon_reduce_num = 2131689839;

    public static int icon_shopping_car = 2131689885;

    public static int icon_shopping_car_delete = 2131689886;

    private mipmap() {}
  }

  public static final class style {
    public static int kinRbStyle = 2131952788;

    private style() {}
  }
}
