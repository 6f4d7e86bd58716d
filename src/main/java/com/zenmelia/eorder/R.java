package com.zenmelia.eorder;

public final class R {
    public static final class attr {
        public static final int border_color_head=0x7f010001;
        public static final int border_overlay=0x7f010002;
        public static final int border_width_head=0x7f010000;
    }
    public static final class color {
        public static final int bg=0x7f050002;
        public static final int dimgrey=0x7f050005;
        public static final int gray=0x7f050006;
        public static final int textcolor=0x7f050003;
        public static final int textcolor_non=0x7f050004;
        public static final int title_bg=0x7f050001;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int titleHeight=0x7f060002;
    }
    public static final class drawable {
        public static final int del_icon_normal=0x7f020000;
        public static final int dialog_bg=0x7f020001;
        public static final int dialog_progress=0x7f020002;
        public static final int holder_bg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_richpush_actionbar_back=0x7f020005;
        public static final int ic_richpush_actionbar_divider=0x7f020006;
        public static final int ic_spinner1=0x7f020007;
        public static final int ic_spinner2=0x7f020008;
        public static final int ic_spinner3=0x7f020009;
        public static final int ic_spinner4=0x7f02000a;
        public static final int ic_spinner5=0x7f02000b;
        public static final int ic_spinner6=0x7f02000c;
        public static final int ic_spinner7=0x7f02000d;
        public static final int ic_spinner8=0x7f02000e;
        public static final int ico_about=0x7f02000f;
        public static final int ico_account_security=0x7f020010;
        public static final int ico_add=0x7f020011;
        public static final int ico_back=0x7f020012;
        public static final int ico_back_pressed=0x7f020013;
        public static final int ico_check_false=0x7f020014;
        public static final int ico_check_true=0x7f020015;
        public static final int ico_clear_cache=0x7f020016;
        public static final int ico_edit=0x7f020017;
        public static final int ico_evaluate=0x7f020018;
        public static final int ico_get_into=0x7f020019;
        public static final int ico_goods=0x7f02001a;
        public static final int ico_goods_none=0x7f02001b;
        public static final int ico_half_bg=0x7f02001c;
        public static final int ico_half_bg2=0x7f02001d;
        public static final int ico_home=0x7f02001e;
        public static final int ico_home_none=0x7f02001f;
        public static final int ico_hot=0x7f020020;
        public static final int ico_logo=0x7f020021;
        public static final int ico_me=0x7f020022;
        public static final int ico_me_none=0x7f020023;
        public static final int ico_message=0x7f020024;
        public static final int ico_message_=0x7f020025;
        public static final int ico_message_item=0x7f020026;
        public static final int ico_message_num=0x7f020027;
        public static final int ico_message_pressed=0x7f020028;
        public static final int ico_notice=0x7f020029;
        public static final int ico_now=0x7f02002a;
        public static final int ico_order=0x7f02002b;
        public static final int ico_order_evaluated=0x7f02002c;
        public static final int ico_order_pending_payment=0x7f02002d;
        public static final int ico_order_receipt=0x7f02002e;
        public static final int ico_order_return=0x7f02002f;
        public static final int ico_order_to_be_shippeding=0x7f020030;
        public static final int ico_phone_num=0x7f020031;
        public static final int ico_pwd=0x7f020032;
        public static final int ico_pwd_confirm=0x7f020033;
        public static final int ico_quality=0x7f020034;
        public static final int ico_reduce=0x7f020035;
        public static final int ico_rosh=0x7f020036;
        public static final int ico_search=0x7f020037;
        public static final int ico_shippingcar=0x7f020038;
        public static final int ico_shopping=0x7f020039;
        public static final int ico_shopping_none=0x7f02003a;
        public static final int ico_sweep=0x7f02003b;
        public static final int ico_sweep_pressed=0x7f02003c;
        public static final int ico_user=0x7f02003d;
        public static final int ico_user2=0x7f02003e;
        public static final int ico_user_name=0x7f02003f;
        public static final int ico_user_pressed=0x7f020040;
        public static final int image_goods=0x7f020041;
        public static final int image_goods1=0x7f020042;
        public static final int image_ico_goods=0x7f020043;
        public static final int image_ico_order=0x7f020044;
        public static final int image_login_title=0x7f020045;
        public static final int image_pager_item=0x7f020046;
        public static final int jpush_notification_icon=0x7f020047;
        public static final int pic=0x7f020048;
        public static final int qr_code=0x7f020049;
        public static final int richpush_btn_selector=0x7f02004a;
        public static final int selector_back_bg=0x7f02004b;
        public static final int selector_checkbox_btn=0x7f02004c;
        public static final int selector_message_bg=0x7f02004d;
        public static final int selector_sweep_bg=0x7f02004e;
        public static final int selector_user_bg=0x7f02004f;
        public static final int seletor_btn_bg1=0x7f020050;
        public static final int seletor_btn_bg2=0x7f020051;
        public static final int shape_black_circle=0x7f020052;
        public static final int shape_btn_bg1=0x7f020053;
        public static final int shape_btn_bg2=0x7f020054;
        public static final int shape_btn_bg_pressed1=0x7f020055;
        public static final int shape_btn_bg_pressed2=0x7f020056;
        public static final int shape_editext_bg=0x7f020057;
        public static final int shape_frame=0x7f020058;
        public static final int shape_message_num=0x7f020059;
        public static final int shape_pagenum_false=0x7f02005a;
        public static final int shape_pagenum_true=0x7f02005b;
        public static final int wheel_bg=0x7f02005c;
        public static final int wheel_bg_holo=0x7f02005d;
        public static final int wheel_val=0x7f02005e;
        public static final int wheel_val_holo=0x7f02005f;
    }
    public static final class id {
        public static final int Menu=0x7f0a009c;
        public static final int WheelView1=0x7f0a009e;
        public static final int WheelView2=0x7f0a009f;
        public static final int WheelView3=0x7f0a00a0;
        public static final int action_settings=0x7f0a00a6;
        public static final int actionbarLayoutId=0x7f0a0095;
        public static final int btnCityOK=0x7f0a00a1;
        public static final int cbAll=0x7f0a0063;
        public static final int cbGoods=0x7f0a008e;
        public static final int delete=0x7f0a00a4;
        public static final int diving=0x7f0a0047;
        public static final int diving1=0x7f0a006a;
        public static final int diving2=0x7f0a006c;
        public static final int etGoodsNum=0x7f0a0090;
        public static final int etPwd_date=0x7f0a0013;
        public static final int etPwd_date_confirm=0x7f0a0017;
        public static final int etRemark=0x7f0a0023;
        public static final int etSearch=0x7f0a0045;
        public static final int etUserAccount=0x7f0a0033;
        public static final int etUserPwd=0x7f0a0034;
        public static final int flMessage=0x7f0a0066;
        public static final int flbackground=0x7f0a009b;
        public static final int fullWebView=0x7f0a009a;
        public static final int holder=0x7f0a00a3;
        public static final int imageView=0x7f0a0073;
        public static final int imgRichpushBtnBack=0x7f0a0097;
        public static final int imgView=0x7f0a0098;
        public static final int ivAccount=0x7f0a005d;
        public static final int ivAddr=0x7f0a008f;
        public static final int ivBack=0x7f0a0001;
        public static final int ivEdit=0x7f0a0062;
        public static final int ivEvaluated=0x7f0a0057;
        public static final int ivGetInto=0x7f0a0007;
        public static final int ivGoods=0x7f0a0029;
        public static final int ivGoodsImage=0x7f0a0070;
        public static final int ivGoodsImage1=0x7f0a0077;
        public static final int ivGoodsImage2=0x7f0a007b;
        public static final int ivGoodsImage3=0x7f0a007f;
        public static final int ivHome=0x7f0a0026;
        public static final int ivIsCar1=0x7f0a0078;
        public static final int ivIsCar2=0x7f0a007c;
        public static final int ivIsCar3=0x7f0a0080;
        public static final int ivItem=0x7f0a006b;
        public static final int ivMe=0x7f0a0030;
        public static final int ivMessage=0x7f0a0003;
        public static final int ivOrder=0x7f0a0005;
        public static final int ivProgress=0x7f0a0041;
        public static final int ivReceipt=0x7f0a0055;
        public static final int ivReduce=0x7f0a0091;
        public static final int ivReturn=0x7f0a005a;
        public static final int ivSearch=0x7f0a0044;
        public static final int ivShippingCar=0x7f0a001a;
        public static final int ivShoppingCar=0x7f0a002c;
        public static final int ivSweep=0x7f0a0043;
        public static final int ivText=0x7f0a00a5;
        public static final int ivTo_be_shippeding=0x7f0a0052;
        public static final int ivUpdate=0x7f0a0018;
        public static final int ivUser=0x7f0a0009;
        public static final int ivUserHead=0x7f0a004a;
        public static final int ivUserInfo=0x7f0a0048;
        public static final int ivUserPhone=0x7f0a000d;
        public static final int ivUserPwd=0x7f0a0011;
        public static final int ivUserPwd_confirm=0x7f0a0015;
        public static final int ivpending_payment=0x7f0a004f;
        public static final int listview=0x7f0a0049;
        public static final int llAbout=0x7f0a0061;
        public static final int llAccount=0x7f0a005c;
        public static final int llClearCache=0x7f0a0060;
        public static final int llEvaluated=0x7f0a0056;
        public static final int llGoods=0x7f0a0028;
        public static final int llGoods1=0x7f0a0076;
        public static final int llGoods2=0x7f0a007a;
        public static final int llGoods3=0x7f0a007e;
        public static final int llHome=0x7f0a0025;
        public static final int llMe=0x7f0a002f;
        public static final int llMesasge=0x7f0a0067;
        public static final int llMessage=0x7f0a005f;
        public static final int llPending_payment=0x7f0a004e;
        public static final int llPgaeNum=0x7f0a008c;
        public static final int llReceipt=0x7f0a0054;
        public static final int llReturn=0x7f0a0059;
        public static final int llShoppingCar=0x7f0a002b;
        public static final int llTitle=0x7f0a0083;
        public static final int llToBeShippeding=0x7f0a0051;
        public static final int llWheel=0x7f0a009d;
        public static final int lvGoods=0x7f0a0040;
        public static final int lvGoodsType=0x7f0a0046;
        public static final int lvMessage=0x7f0a0038;
        public static final int lvOrder=0x7f0a003c;
        public static final int orderStatic=0x7f0a006f;
        public static final int popLayoutId=0x7f0a0093;
        public static final int rlBottom=0x7f0a0019;
        public static final int rlBottomMenu=0x7f0a0024;
        public static final int rlEvaluate=0x7f0a0004;
        public static final int rlGoods=0x7f0a008d;
        public static final int rlGoods1=0x7f0a0089;
        public static final int rlGoods2=0x7f0a008a;
        public static final int rlGoods3=0x7f0a008b;
        public static final int rlOrder=0x7f0a004b;
        public static final int rlPwd=0x7f0a0010;
        public static final int rlPwd_confirm=0x7f0a0014;
        public static final int rlRichpushTitleBar=0x7f0a0096;
        public static final int rlTitle=0x7f0a0000;
        public static final int rlUserName=0x7f0a0008;
        public static final int rlUserPhone=0x7f0a000c;
        public static final int text=0x7f0a0092;
        public static final int tvAccount=0x7f0a005e;
        public static final int tvAddShoppingCar=0x7f0a001d;
        public static final int tvAddress=0x7f0a003f;
        public static final int tvAllOrder=0x7f0a004d;
        public static final int tvBuyNow=0x7f0a001c;
        public static final int tvDate=0x7f0a0068;
        public static final int tvDiscount=0x7f0a0022;
        public static final int tvEndDate=0x7f0a003a;
        public static final int tvEvaluate=0x7f0a0006;
        public static final int tvEvaluated=0x7f0a0058;
        public static final int tvGoods=0x7f0a002a;
        public static final int tvGoodsName=0x7f0a0020;
        public static final int tvGoodsName1=0x7f0a0079;
        public static final int tvGoodsName2=0x7f0a007d;
        public static final int tvGoodsName3=0x7f0a0081;
        public static final int tvGoodsNum=0x7f0a0071;
        public static final int tvGoodsPrice=0x7f0a0021;
        public static final int tvGoodsPrice1=0x7f0a0086;
        public static final int tvGoodsPrice2=0x7f0a0087;
        public static final int tvGoodsPrice3=0x7f0a0088;
        public static final int tvGoodsTypeName=0x7f0a0082;
        public static final int tvHome=0x7f0a0027;
        public static final int tvLogin=0x7f0a0035;
        public static final int tvMe=0x7f0a0031;
        public static final int tvMessage=0x7f0a0069;
        public static final int tvNotice=0x7f0a0074;
        public static final int tvNowPagerNum=0x7f0a001f;
        public static final int tvOK=0x7f0a0065;
        public static final int tvOrder=0x7f0a004c;
        public static final int tvOrderID=0x7f0a006d;
        public static final int tvPending_paymentNum=0x7f0a0050;
        public static final int tvPhone=0x7f0a003e;
        public static final int tvPriceCount=0x7f0a0064;
        public static final int tvPrompt=0x7f0a0042;
        public static final int tvReceiptNum=0x7f0a002e;
        public static final int tvRemark=0x7f0a0072;
        public static final int tvReturnNum=0x7f0a005b;
        public static final int tvRichpushTitle=0x7f0a0099;
        public static final int tvSerach=0x7f0a003b;
        public static final int tvShappingCar=0x7f0a002d;
        public static final int tvShoppingNum=0x7f0a001b;
        public static final int tvStartDate=0x7f0a0039;
        public static final int tvState=0x7f0a006e;
        public static final int tvSupport=0x7f0a0037;
        public static final int tvTitle=0x7f0a0002;
        public static final int tvTo_be_shippedingNum=0x7f0a0053;
        public static final int tvType=0x7f0a0075;
        public static final int tvUser=0x7f0a000a;
        public static final int tvUserName=0x7f0a003d;
        public static final int tvUserName_date=0x7f0a000b;
        public static final int tvUserPhone=0x7f0a000e;
        public static final int tvUserPhone_date=0x7f0a000f;
        public static final int tvUserPwd=0x7f0a0012;
        public static final int tvUserPwd_confirm=0x7f0a0016;
        public static final int tvVersion=0x7f0a0036;
        public static final int viewDiving=0x7f0a0084;
        public static final int viewDiving1=0x7f0a0085;
        public static final int viewFragmentLayout=0x7f0a0032;
        public static final int viewPager=0x7f0a001e;
        public static final int view_content=0x7f0a00a2;
        public static final int wvPopwin=0x7f0a0094;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_account=0x7f030001;
        public static final int activity_config=0x7f030002;
        public static final int activity_goodsdetails=0x7f030003;
        public static final int activity_home=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_message=0x7f030006;
        public static final int activity_order=0x7f030007;
        public static final int activity_orderdetails=0x7f030008;
        public static final int activity_start=0x7f030009;
        public static final int dialoglayout=0x7f03000a;
        public static final int fragment_goods=0x7f03000b;
        public static final int fragment_home=0x7f03000c;
        public static final int fragment_me=0x7f03000d;
        public static final int fragment_shoppingcar=0x7f03000e;
        public static final int item_activity_main_pager=0x7f03000f;
        public static final int item_activity_message=0x7f030010;
        public static final int item_activity_order=0x7f030011;
        public static final int item_activity_orderdetails_goods=0x7f030012;
        public static final int item_activity_pagenum=0x7f030013;
        public static final int item_farment_home_goodst_title=0x7f030014;
        public static final int item_fragement_goods=0x7f030015;
        public static final int item_fragment_goods_type=0x7f030016;
        public static final int item_fragment_home_hot=0x7f030017;
        public static final int item_fragment_home_now=0x7f030018;
        public static final int item_fragment_home_pager=0x7f030019;
        public static final int item_fragment_menu=0x7f03001a;
        public static final int item_fragment_shaoppingcar=0x7f03001b;
        public static final int item_wheel_text=0x7f03001c;
        public static final int jpush_popwin_layout=0x7f03001d;
        public static final int jpush_webview_layout=0x7f03001e;
        public static final int popup_wheel_city_menu=0x7f03001f;
        public static final int slide_view_merge=0x7f030020;
        public static final int view_refresh_layout=0x7f030021;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int peer=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070001;
        public static final int MyDialogStyle=0x7f070000;
        public static final int appTheme=0x7f070002;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleHeadImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleHeadImageView_border_color_head com.zenmelia.eorder:border_color_head}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleHeadImageView_border_overlay com.zenmelia.eorder:border_overlay}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleHeadImageView_border_width_head com.zenmelia.eorder:border_width_head}</code></td><td></td></tr>
           </table>
           @see #CircleHeadImageView_border_color_head
           @see #CircleHeadImageView_border_overlay
           @see #CircleHeadImageView_border_width_head
         */
        public static final int[] CircleHeadImageView={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.zenmelia.eorder.R.attr#border_color_head}
          attribute's value can be found in the {@link #CircleHeadImageView} array.
          @attr name com.zenmelia.eorder:border_color_head
        */
        public static final int CircleHeadImageView_border_color_head=1;
        /**
          <p>This symbol is the offset where the {@link com.zenmelia.eorder.R.attr#border_overlay}
          attribute's value can be found in the {@link #CircleHeadImageView} array.
          @attr name com.zenmelia.eorder:border_overlay
        */
        public static final int CircleHeadImageView_border_overlay=2;
        /**
          <p>This symbol is the offset where the {@link com.zenmelia.eorder.R.attr#border_width_head}
          attribute's value can be found in the {@link #CircleHeadImageView} array.
          @attr name com.zenmelia.eorder:border_width_head
        */
        public static final int CircleHeadImageView_border_width_head=0;
    };
}
