package com.qualazo.ask;

public final class R {

    public static final class string {

        public static final int huoqvyanzhengma = 2131165608;

        public static final int image_desc = 2131165668;

        public static final int inbox = 2131165620;

        public static final int invite_bind = 2131165574;

        public static final int invite_bind_error = 2131165585;

        public static final int invite_code_text = 2131165501;

        public static final int invite_duanxin_frined = 2131165581;

        public static final int invite_duanxin_message = 2131165578;

        public static final int invite_list_title = 2131165570;

        public static final int invite_max = 2131165572;

        public static final int invite_message = 2131165576;

        public static final int invite_send = 2131165571;

        public static final int invite_sina_frined = 2131165582;

        public static final int invite_sina_message = 2131165579;

        public static final int invite_type_sina = 2131165584;

        public static final int invite_type_tencent = 2131165583;

        public static final int invite_unbind = 2131165575;

        public static final int invite_weixin_frined = 2131165580;

        public static final int invite_weixin_message = 2131165577;

        public static final int is_member_date = 2131165530;

        public static final int is_not_member = 2131165529;

        public static final int jinghua = 2131165298;

        public static final int jinri = 2131165639;

        public static final int jinrigonglue = 2131165216;

        public static final int jinriyuertixing = 2131165215;

        public static final int kaishishiyong = 2131165615;

        public static final int lamakaochang = 2131165273;

        public static final int learn_content_hint = 2131165226;

        public static final int learn_title_hint = 2131165225;

        public static final int liangsuiyishang = 2131165654;

        public static final int liangsuiyixia = 2131165653;

        public static final int lingdaoliangsuiquanbu = 2131165253;

        public static final int list_comment_is_null = 2131165517;

        public static final int list_is_null_text = 2131165516;

        public static final int load_error = 2131165554;

        public static final int loading_dialog_content = 2131165349;

        public static final int loading_titile = 2131165296;

        public static final int loading_url = 2131165297;

        public static final int location_city = 2131165560;

        public static final int location_null = 2131165561;

        public static final int location_province = 2131165559;

        public static final int login = 2131165344;

        public static final int login_error = 2131165306;

        public static final int login_success = 2131165305;

        public static final int mail_content = 2131165509;

        public static final int mail_subject = 2131165508;

        public static final int mamatuan = 2131165276;

        public static final int max_material_alert = 2131165238;

        public static final int max_process_alert = 2131165239;

        public static final int meiriyuergonglue = 2131165199;

        public static final int member_title = 2131165531;

        public static final int menu_account = 2131165285;

        public static final int menu_add_friend = 2131165283;

        public static final int menu_authenticate = 2131165281;

        public static final int menu_canteen = 2131165284;

        public static final int menu_category = 2131165280;

        public static final int menu_daren = 2131165293;

        public static final int menu_gonggao = 2131165292;

        public static final int menu_home = 2131165279;

        public static final int menu_message = 2131165286;

        public static final int menu_parenting = 2131165290;

        public static final int menu_quality_app = 2131165289;

        public static final int menu_rich_top = 2131165282;

        public static final int menu_setting = 2131165287;

        public static final int menu_yuer = 2131165291;

        public static final int mine = 2131165619;

        public static final int more = 2131165202;

        public static final int more_gold_shop = 2131165294;

        public static final int msg_alert = 2131165408;

        public static final int msg_notify = 2131165406;

        public static final int msg_recomment = 2131165405;

        public static final int msg_talk = 2131165407;

        public static final int my_gold = 2131165649;

        public static final int name_hint = 2131165251;

        public static final int new_function = 2131165205;

        public static final int new_pwd_empty = 2131165307;

        public static final int new_pwd_six = 2131165308;

        public static final int new_version_check = 2131165208;

        public static final int next_text = 2131165304;

        public static final int no_network_connection_toast = 2131165490;

        public static final int no_result = 2131165656;

        public static final int not_approve_me = 2131165393;

        public static final int official_website = 2131165506;

        public static final int ok = 2131165334;

        public static final int order = 2131165521;

        public static final int order_cancel_dialog_message = 2131165526;

        public static final int p2refresh_doing_end_refresh = 2131165666;

        public static final int p2refresh_doing_head_refresh = 2131165665;

        public static final int p2refresh_end_click_load_more = 2131165662;

        public static final int p2refresh_end_load_more = 2131165661;

        public static final int p2refresh_head_load_more = 2131165660;

        public static final int p2refresh_pull_to_refresh = 2131165664;

        public static final int p2refresh_refresh_lasttime = 2131165667;

        public static final int p2refresh_release_refresh = 2131165663;

        public static final int paizhao = 2131165201;

        public static final int parenting_back_title = 2131165550;

        public static final int parenting_read = 2131165552;

        public static final int parenting_reply_title = 2131165551;

        public static final int parenting_title = 2131165549;

        public static final int password_hint = 2131165595;

        public static final int password_hint_2 = 2131165596;

        public static final int pay_help_title = 2131165586;

        public static final int payment_alix_sdk = 2131165545;

        public static final int payment_alix_sdk_summar = 2131165546;

        public static final int payment_title = 2131165542;

        public static final int payment_total_free = 2131165544;

        public static final int payment_total_free_title = 2131165543;

        public static final int payment_wap = 2131165547;

        public static final int payment_wap_summar = 2131165548;

        public static final int play_content_hint = 2131165224;

        public static final int play_title_hint = 2131165223;

        public static final int please_login = 2131165339;

        public static final int post_answer_title = 2131165401;

        public static final int post_anwser_content_hint = 2131165348;

        public static final int post_error = 2131165404;

        public static final int post_pinglun_title = 2131165400;

        public static final int post_success = 2131165403;

        public static final int post_success_waiting_check = 2131165402;

        public static final int pref_link_prefetch_default_value = 2131165672;

        public static final int pref_link_prefetch_value_always = 2131165671;

        public static final int pref_link_prefetch_value_never = 2131165669;

        public static final int pref_link_prefetch_value_wifi_only = 2131165670;

        public static final int process = 2131165248;

        public static final int ptr_demo_block_auto_fresh = 2131165674;

        public static final int ptr_demo_block_frame_layout = 2131165675;

        public static final int ptr_demo_block_grid_view = 2131165676;

        public static final int ptr_demo_block_hide_header = 2131165677;

        public static final int ptr_demo_block_keep_header = 2131165678;

        public static final int ptr_demo_block_only_text_view = 2131165679;

        public static final int ptr_demo_block_pull_to_refresh = 2131165680;

        public static final int ptr_demo_block_release_to_refresh = 2131165681;

        public static final int ptr_demo_block_storehouse_header_using_string = 2131165684;

        public static final int ptr_demo_block_storehouse_header_using_string_array = 2131165682;

        public static final int ptr_demo_storehouse_header_using_string_array_in_title = 2131165683;

        public static final int ptr_demo_storehouse_header_using_string_in_title = 2131165685;

        public static final int pull_to_refresh_footer_pull_label = 2131165487;

        public static final int pull_to_refresh_footer_refreshing_label = 2131165488;

        public static final int pull_to_refresh_footer_release_label = 2131165486;

        public static final int pull_to_refresh_pull_label = 2131165686;

        public static final int pull_to_refresh_pull_xiala = 2131165483;

        public static final int pull_to_refresh_refreshing = 2131165485;

        public static final int pull_to_refresh_refreshing_label = 2131165688;

        public static final int pull_to_refresh_release = 2131165484;

        public static final int pull_to_refresh_release_label = 2131165687;

        public static final int pull_to_refresh_tap_label = 2131165689;

        public static final int pull_to_refresh_update_at = 2131165489;

        public static final int push_title_text = 2131165194;

        public static final int puton_content_hint = 2131165228;

        public static final int pwd_repwd_different = 2131165310;

        public static final int qingshurushoujihao = 2131165606;

        public static final int quanbu = 2131165640;

        public static final int question = 2131165395;

        public static final int question_new_message = 2131165382;

        public static final int question_pv = 2131165397;

        public static final int question_title = 2131165389;

        public static final int quite_login = 2131165346;

        public static final int qvna_alert_info = 2131165505;

        public static final int qvnaer = 2131165270;

        public static final int qvnaer_title_hint = 2131165222;

        public static final int recipe_content_hint = 2131165233;

        public static final int recipe_title_hint = 2131165232;

        public static final int refresh_down_text = 2131165300;

        public static final int refresh_release_text = 2131165301;

        public static final int refresher_content_hint = 2131165235;

        public static final int refresher_title_hint = 2131165234;

        public static final int remote_call_failed = 2131165535;

        public static final int renew_pwd_empty = 2131165309;

        public static final int reply_count = 2131165390;

        public static final int reply_option_title = 2131165398;

        public static final int reply_report_title = 2131165399;

        public static final int save_success = 2131165396;

        public static final int search_hint = 2131165278;

        public static final int search_result_is_null = 2131165492;

        public static final int search_title = 2131165650;

        public static final int send = 2131165336;

        public static final int send_failed = 2131165341;

        public static final int send_sucess = 2131165340;

        public static final int serviceQQ = 2131165213;

        public static final int set_baby_info_alert = 2131165527;

        public static final int setting = 2131165203;

        public static final int setting_about = 2131165456;

        public static final int setting_account_avatar = 2131165433;

        public static final int setting_account_identity = 2131165435;

        public static final int setting_account_uname = 2131165434;

        public static final int setting_add_child_end_tixing = 2131165453;

        public static final int setting_auto_answer = 2131165458;

        public static final int setting_auto_approval = 2131165459;

        public static final int setting_auto_ask = 2131165457;

        public static final int setting_auto_msg = 2131165460;

        public static final int setting_auto_parenting = 2131165462;

        public static final int setting_auto_post = 2131165461;

        public static final int setting_baby_age = 2131165448;

        public static final int setting_baby_age_2 = 2131165449;

        public static final int setting_baby_gender = 2131165450;

        public static final int setting_baby_name = 2131165445;

        public static final int setting_baby_name_2 = 2131165446;

        public static final int setting_baby_yuchanqi = 2131165447;

        public static final int setting_begin_tixing = 2131165478;

        public static final int setting_cgx = 2131165437;

        public static final int setting_clear_cache = 2131165472;

        public static final int setting_current_user = 2131165474;

        public static final int setting_end_tixing = 2131165479;

        public static final int setting_exit = 2131165473;

        public static final int setting_exit_account = 2131165438;

        public static final int setting_feedback = 2131165468;

        public static final int setting_fls = 2131165432;

        public static final int setting_gold = 2131165470;

        public static final int setting_hmd = 2131165442;

        public static final int setting_is_auto_msg = 2131165464;

        public static final int setting_is_auto_msg_no = 2131165466;

        public static final int setting_is_auto_msg_yes = 2131165465;

        public static final int setting_jbsc = 2131165441;

        public static final int setting_logout = 2131165196;

        public static final int setting_new_msg = 2131165455;

        public static final int setting_new_msg_contnet = 2131165482;

        public static final int setting_new_msg_title = 2131165481;

        public static final int setting_pay_help = 2131165471;

        public static final int setting_phb = 2131165440;

        public static final int setting_push_shop = 2131165463;

        public static final int setting_reviews = 2131165467;

        public static final int setting_set_default_btn = 2131165451;

        public static final int setting_seted_default_btn = 2131165452;

        public static final int setting_social_title = 2131165477;

        public static final int setting_state = 2131165444;

        public static final int setting_terms = 2131165469;

        public static final int setting_tysz = 2131165439;

        public static final int setting_user_info = 2131165454;

        public static final int setting_version_update = 2131165475;

        public static final int setting_zhsz = 2131165436;

        public static final int setting_zjdr = 2131165443;

        public static final int share_content_sms = 2131165655;

        public static final int share_dialog_title = 2131165338;

        public static final int share_py = 2131165622;

        public static final int share_qq = 2131165623;

        public static final int share_qzone = 2131165625;

        public static final int share_sina = 2131165624;

        public static final int share_wx = 2131165621;

        public static final int shared_wx_message = 2131165592;

        public static final int shared_wx_title = 2131165591;

        public static final int shared_wx_url = 2131165593;

        public static final int sheqv_title = 2131165491;

        public static final int shezhixinmima = 2131165604;

        public static final int shop_detaile_title = 2131165568;

        public static final int shop_title = 2131165567;

        public static final int software_recommend = 2131165210;

        public static final int taost_error = 2131165381;

        public static final int taost_success = 2131165380;

        public static final int tel = 2131165507;

        public static final int terms_content = 2131165510;

        public static final int test_btn_go = 2131165632;

        public static final int test_btn_top = 2131165637;

        public static final int test_detail_correct = 2131165641;

        public static final int test_detail_correct_number = 2131165642;

        public static final int test_error_gold_title = 2131165629;

        public static final int test_explanation = 2131165628;

        public static final int test_first_share = 2131165627;

        public static final int test_next_lv = 2131165646;

        public static final int test_no_gold = 2131165644;

        public static final int test_no_question = 2131165643;

        public static final int test_result_error = 2131165633;

        public static final int test_result_success = 2131165635;

        public static final int test_result_success_five = 2131165636;

        public static final int test_result_timeout = 2131165634;

        public static final int test_success_five_gold = 2131165645;

        public static final int test_success_five_gold_title = 2131165631;

        public static final int test_success_gold_title = 2131165630;

        public static final int test_title = 2131165638;

        public static final int test_top_no = 2131165648;

        public static final int test_top_title = 2131165647;

        public static final int third_party = 2131165206;

        public static final int tianjiabuzhou = 2131165243;

        public static final int tianjiayongliao = 2131165242;

        public static final int tianjiazuji = 2131165221;

        public static final int tiaozheng = 2131165246;

        public static final int tiaozhengbuzhou = 2131165244;

        public static final int tiaozhengwanbi = 2131165247;

        public static final int tijiaochenggong = 2131165379;

        public static final int title_alert = 2131165587;

        public static final int tongcheng = 2131165252;

        public static final int tonglingquan = 2131165200;

        public static final int top_item_jinb_text = 2131165518;

        public static final int top_title_alert = 2131165245;

        public static final int top_words = 2131165198;

        public static final int tougao = 2131165217;

        public static final int tougao_bottom_check_text = 2131165611;

        public static final int tuiguangfanxian = 2131165275;

        public static final int tuijian = 2131165197;

        public static final int update_dialog_message = 2131165513;

        public static final int update_dialog_title = 2131165512;

        public static final int update_notify_download_over = 2131165515;

        public static final int update_notify_title = 2131165514;

        public static final int update_version_is_highest = 2131165476;

        public static final int upload_failure = 2131165594;

        public static final int use_content_hint = 2131165231;

        public static final int user_birthday = 2131165502;

        public static final int user_current_address = 2131165495;

        public static final int user_icon = 2131165493;

        public static final int user_identity = 2131165496;

        public static final int user_location = 2131165498;

        public static final int user_nice = 2131165494;

        public static final int user_sex = 2131165500;

        public static final int user_state = 2131165499;

        public static final int view_feedback = 2131165207;

        public static final int wansha = 2131165267;

        public static final int wanshannindexinxi = 2131165626;

        public static final int weibo_auto_pay = 2131165324;

        public static final int weibo_auto_sync = 2131165323;

        public static final int weidenglu = 2131165599;

        public static final int weizhi = 2131165254;

        public static final int wenda_top_alert = 2131165288;

        public static final int wendaxiangqing = 2131165261;

        public static final int wenzhangxiangqing = 2131165260;

        public static final int wufenzhongyuer = 2131165277;

        public static final int xiangguanyuedu = 2131165598;

        public static final int xiugaibangdingshoujihao = 2131165602;

        public static final int xiugaimima = 2131165601;

        public static final int xuanzegonglueleixing = 2131165218;

        public static final int xuanzeyiyuan = 2131165614;

        public static final int xuesha = 2131165269;

        public static final int yaoqingma = 2131165607;

        public static final int yongliao = 2131165240;

        public static final int yongsha = 2131165268;

        public static final int youhuiquan = 2131165274;

        public static final int yuerjing = 2131165271;

        public static final int yuerjing_content_hint = 2131165227;

        public static final int yunqi = 2131165652;

        public static final int zhaohuimima = 2131165600;

        public static final int zhidaole = 2131165345;

        public static final int zhuce = 2131165603;

        public static final int umeng_example_home_btn_plus = 2131165738;

        public static final int umeng_socialize_back = 2131165693;

        public static final int umeng_socialize_cancel_btn_str = 2131165741;

        public static final int umeng_socialize_comment = 2131165691;

        public static final int umeng_socialize_comment_detail = 2131165692;

        public static final int umeng_socialize_content_hint = 2131165740;

        public static final int umeng_socialize_friends = 2131165695;

        public static final int umeng_socialize_img_des = 2131165743;

        public static final int umeng_socialize_login = 2131165706;

        public static final int umeng_socialize_login_qq = 2131165705;

        public static final int umeng_socialize_msg_hor = 2131165701;

        public static final int umeng_socialize_msg_min = 2131165700;

        public static final int umeng_socialize_msg_sec = 2131165699;

        public static final int umeng_socialize_near_At = 2131165694;

        public static final int umeng_socialize_network_break_alert = 2131165690;

        public static final int umeng_socialize_send = 2131165696;

        public static final int umeng_socialize_send_btn_str = 2131165742;

        public static final int umeng_socialize_share = 2131165744;

        public static final int umeng_socialize_share_content = 2131165704;

        public static final int umeng_socialize_text_add_custom_platform = 2131165737;

        public static final int umeng_socialize_text_authorize = 2131165708;

        public static final int umeng_socialize_text_choose_account = 2131165707;

        public static final int umeng_socialize_text_comment_hint = 2131165712;

        public static final int umeng_socialize_text_douban_key = 2131165734;

        public static final int umeng_socialize_text_friend_list = 2131165713;

        public static final int umeng_socialize_text_loading_message = 2131165728;

        public static final int umeng_socialize_text_login_fail = 2131165711;

        public static final int umeng_socialize_text_qq_key = 2131165731;

        public static final int umeng_socialize_text_qq_zone_key = 2131165732;

        public static final int umeng_socialize_text_renren_key = 2131165733;

        public static final int umeng_socialize_text_sina_key = 2131165730;

        public static final int umeng_socialize_text_tencent_key = 2131165729;

        public static final int umeng_socialize_text_tencent_no_connection = 2131165715;

        public static final int umeng_socialize_text_tencent_no_install = 2131165718;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165716;

        public static final int umeng_socialize_text_tencent_version_no_match = 2131165717;

        public static final int umeng_socialize_text_ucenter = 2131165710;

        public static final int umeng_socialize_text_unauthorize = 2131165709;

        public static final int umeng_socialize_text_visitor = 2131165714;

        public static final int umeng_socialize_text_waitting = 2131165719;

        public static final int umeng_socialize_text_waitting_message = 2131165727;

        public static final int umeng_socialize_text_waitting_qq = 2131165724;

        public static final int umeng_socialize_text_waitting_qzone = 2131165725;

        public static final int umeng_socialize_text_waitting_redirect = 2131165726;

        public static final int umeng_socialize_text_waitting_share = 2131165739;

        public static final int umeng_socialize_text_waitting_weixin = 2131165720;

        public static final int umeng_socialize_text_waitting_weixin_circle = 2131165721;

        public static final int umeng_socialize_text_waitting_yixin = 2131165722;

        public static final int umeng_socialize_text_waitting_yixin_circle = 2131165723;

        public static final int umeng_socialize_text_weixin_circle_key = 2131165736;

        public static final int umeng_socialize_text_weixin_key = 2131165735;

        public static final int umeng_socialize_tip_blacklist = 2131165697;

        public static final int umeng_socialize_tip_loginfailed = 2131165698;

        public static final int umeng_socialize_ucenter_login_title_guide = 2131165702;

        public static final int umeng_socialize_ucenter_login_title_platform = 2131165703;
    }
}
