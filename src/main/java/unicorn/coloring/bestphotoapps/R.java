package unicorn.coloring.bestphotoapps;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int eraser_hide = 2130771992;

        public static int eraser_show = 2130771993;

        public static int hidebar = 2130771995;

        public static int pencil_hide = 2130771996;

        public static int pencil_show = 2130771997;

        public static int progress_anim = 2130771998;

        public static int showbar = 2130771999;
    }

    public static final class array {
        private array() {}

        public static int colors_0 = 2130903040;

        public static int colors_1 = 2130903041;

        public static int colors_2 = 2130903042;

        public static int colors_3 = 2130903043;

        public static int colors_4 = 2130903044;

        public static int colors_5 = 2130903045;

        public static int colors_6 = 2130903046;

        public static int colors_7 = 2130903047;

        public static int colors_8 = 2130903048;

        public static int homescreen_app_images = 2130903049;

        public static int homescreen_app_links = 2130903050;
    }

    public static final class attr {
        private attr() {}

        public static int aviaryAdjustDividerWeight = 2130968627;

        public static int aviaryAdjustImageViewStyle = 2130968628;

        public static int aviaryAdjustItemWeight = 2130968629;

        public static int aviaryAdjustOptionPanelToggleButtonStyle = 2130968630;

        public static int aviaryAdjustOptionPanelToggleCenterButtonStyle = 2130968631;

        public static int aviaryAdjustOptionPanelToggleLeftButtonStyle = 2130968632;

        public static int aviaryAdjustOptionPanelToggleRightButtonStyle = 2130968633;

        public static int aviaryBackgroundColor = 2130968634;

        public static int aviaryBottomBarHeight = 2130968635;

        public static int aviaryBottomBarHorizontalViewStyle = 2130968636;

        public static int aviaryBottomBarLogoContainerStyle = 2130968637;

        public static int aviaryBottomBarLogoImageStyle = 2130968638;

        public static int aviaryBottomBarOptionPanelContainerStyle = 2130968639;

        public static int aviaryBottomBarOptionPanelContainerStyleNoMargin = 2130968640;

        public static int aviaryBottomBarOptionPanelStyle = 2130968641;

        public static int aviaryBottomBarToolFeedBackStyle = 2130968642;

        public static int aviaryBottomBarToolImageStyle = 2130968643;

        public static int aviaryBottomBarToolStyle = 2130968644;

        public static int aviaryBottomBarToolTextStyle = 2130968645;

        public static int aviaryBottomBarViewFlipperStyle = 2130968646;

        public static int aviaryColorSplashOptionPanelToggleButtonStyle = 2130968647;

        public static int aviaryColorSplashOptionPanelToggleLeftButtonStyle = 2130968648;

        public static int aviaryColorSplashOptionPanelToggleRightButtonStyle = 2130968649;

        public static int aviaryCropHighlightStyle = 2130968650;

        public static int aviaryCropImageViewStyle = 2130968651;

        public static int aviaryCrosshair_enabled = 2130968652;

        public static int aviaryCustomDialogButtonSecondaryStyle = 2130968653;

        public static int aviaryCustomDialogButtonStyle = 2130968654;

        public static int aviaryDefaultTextStyle = 2130968655;

        public static int aviaryEdgeEffectDefaultStyle = 2130968656;

        public static int aviaryEffectThumbDividerLeftContainerStyle = 2130968657;

        public static int aviaryEffectThumbDividerLeftStyle = 2130968658;

        public static int aviaryEffectThumbDividerRightContainerStyle = 2130968659;

        public static int aviaryEffectThumbDividerRightStyle = 2130968660;

        public static int aviaryEffectThumbDividerStyle = 2130968661;

        public static int aviaryEffectThumbDividerTextStyle = 2130968662;

        public static int aviaryEffectThumbHiddenSelector = 2130968663;

        public static int aviaryEffectThumbLayoutExternalStyle = 2130968664;

        public static int aviaryEffectThumbLayoutStyle = 2130968665;

        public static int aviaryEffectThumbTextStyle = 2130968666;

        public static int aviaryEffectsHorizontalViewStyle = 2130968667;

        public static int aviaryEnhanceItemWeight = 2130968668;

        public static int aviaryEnhanceOptionPanelToggleCenterButtonStyle = 2130968669;

        public static int aviaryEnhanceOptionPanelToggleLeftButtonStyle = 2130968670;

        public static int aviaryEnhanceOptionPanelToggleRightButtonStyle = 2130968671;

        public static int aviaryFeedbackDialogDividerStyle = 2130968672;

        public static int aviaryFeedbackDialogStyle = 2130968673;

        public static int aviaryFeedbackDialogTextMessageStyle = 2130968674;

        public static int aviaryFeedbackDialogTextVersionStyle = 2130968675;

        public static int aviaryFocusOptionPanelToggleLeftButtonStyle = 2130968676;

        public static int aviaryFocusOptionPanelToggleRightButtonStyle = 2130968677;

        public static int aviaryFontLight = 2130968678;

        public static int aviaryFontRegular = 2130968679;

        public static int aviaryGalleryBottomIndicatorStyle = 2130968680;

        public static int aviaryGalleryItemContainerStyle = 2130968681;

        public static int aviaryGalleryItemCropImageViewStyle = 2130968682;

        public static int aviaryGalleryItemCropTextCustomStyle = 2130968683;

        public static int aviaryGalleryItemCropTextNormalStyle = 2130968684;

        public static int aviaryGalleryItemDividerStyle = 2130968685;

        public static int aviaryGalleryItemHighlightImageStyle = 2130968686;

        public static int aviaryGalleryStyle = 2130968687;

        public static int aviaryGalleryTopIndicatorStyle = 2130968688;

        public static int aviaryHiddenEditTextStyle = 2130968689;

        public static int aviaryHiddenEditTextStyleMultiline = 2130968690;

        public static int aviaryHighlightImageButtonStyle = 2130968691;

        public static int aviaryIAPDialogContainerStyle = 2130968692;

        public static int aviaryIAPDialogDownloadButtonStyle = 2130968693;

        public static int aviaryIAPDialogGridBackground = 2130968694;

        public static int aviaryIAPDialogGridTopStyle = 2130968695;

        public static int aviaryIAPDialogHeightWeight = 2130968696;

        public static int aviaryIAPDialogIcon = 2130968697;

        public static int aviaryIAPDialogMainLayout = 2130968698;

        public static int aviaryIAPDialogMarginTopWeight = 2130968699;

        public static int aviaryIAPDialogShadowBottom = 2130968700;

        public static int aviaryIAPDialogShadowTop = 2130968701;

        public static int aviaryIAPDialogTextStyle = 2130968702;

        public static int aviaryIAPDialogTitleStyle = 2130968703;

        public static int aviaryIAPDialogWidthWeight = 2130968704;

        public static int aviaryIAPDialogWorkspaceIndicatorStyle = 2130968705;

        public static int aviaryIAPDialogWorkspaceStyle = 2130968706;

        public static int aviaryImageViewDrawableOverlaySticker = 2130968707;

        public static int aviaryImageViewDrawableOverlayStickerHighlightStyle = 2130968708;

        public static int aviaryImageViewDrawableOverlayText = 2130968709;

        public static int aviaryImageViewDrawableOverlayTextHighlightStyle = 2130968710;

        public static int aviaryLensViewStyle = 2130968711;

        public static int aviaryLoaderToastStyle = 2130968712;

        public static int aviaryMainImagePadding = 2130968713;

        public static int aviaryMemeButtonStyle = 2130968714;

        public static int aviaryMemeClearButtonStyle = 2130968715;

        public static int aviaryNavBarHeight = 2130968716;

        public static int aviaryNavBarStyle = 2130968717;

        public static int aviaryNavButtonApplyStyle = 2130968718;

        public static int aviaryNavButtonStyle = 2130968719;

        public static int aviaryNavDividerStyle = 2130968720;

        public static int aviaryNavTitleStyle = 2130968721;

        public static int aviaryOptionPanelBottomIndicatorStyle = 2130968722;

        public static int aviaryOptionPanelBottomLineStyle = 2130968723;

        public static int aviaryOptionPanelDefaultButtonStyle = 2130968724;

        public static int aviaryOptionPanelToggleButtonStyle = 2130968725;

        public static int aviaryOptionPanelToggleCenterButtonStyle = 2130968726;

        public static int aviaryOptionPanelToggleLeftButtonStyle = 2130968727;

        public static int aviaryOptionPanelToggleRightButtonStyle = 2130968728;

        public static int aviaryOptionPanelTopIndicatorStyle = 2130968729;

        public static int aviaryPanelDisabledStatusBackground = 2130968730;

        public static int aviaryPreviewFillDrawableStyle = 2130968731;

        public static int aviaryPreviewSpotDrawableStyle = 2130968732;

        public static int aviaryPreviewSpotViewStyle = 2130968733;

        public static int aviaryPrimaryButtonStyle = 2130968734;

        public static int aviaryProgressBarActionBar = 2130968735;

        public static int aviaryProgressBarActionBarHeight = 2130968736;

        public static int aviaryProgressBarActionBarWidth = 2130968737;

        public static int aviaryProgressBarLarge = 2130968738;

        public static int aviaryProgressBarLargeInverse = 2130968739;

        public static int aviaryProgressBarMedium = 2130968740;

        public static int aviaryProgressBarMediumInverse = 2130968741;

        public static int aviaryProgressBarSmall = 2130968742;

        public static int aviaryProgressBarSmallInverse = 2130968743;

        public static int aviarySecondaryButtonStyle = 2130968744;

        public static int aviarySeekBarSecondary = 2130968745;

        public static int aviarySeekBarSecondaryCenter = 2130968746;

        public static int aviarySeekBarSecondaryInverted = 2130968747;

        public static int aviarySeekBarStyle = 2130968748;

        public static int aviarySeekBarThumb = 2130968749;

        public static int aviarySeekBarThumbOffset = 2130968750;

        public static int aviarySplashDividerWeight = 2130968751;

        public static int aviarySplashItemWeight = 2130968752;

        public static int aviarySymbolMinusStyle = 2130968753;

        public static int aviarySymbolPlusStyle = 2130968754;

        public static int aviaryTiltShiftViewStyle = 2130968755;

        public static int aviaryToastExitAnimation = 2130968756;

        public static int aviaryToggleButtonStyle = 2130968757;

        public static int aviaryWave_animationDuration = 2130968758;

        public static int aviaryWave_innerRadius = 2130968759;

        public static int aviaryWave_outerRadius = 2130968760;

        public static int aviaryWave_pointDrawable = 2130968761;

        public static int aviaryWheelIndicator = 2130968762;

        public static int aviaryWheelLine = 2130968763;

        public static int aviaryWheelShadowTop = 2130968764;

        public static int aviaryWheelStyle = 2130968765;

        public static int aviary_animationDuration = 2130968766;

        public static int aviary_animationDuration2 = 2130968767;

        public static int aviary_applyDrawable = 2130968768;

        public static int aviary_bg_color1 = 2130968769;

        public static int aviary_bg_color2 = 2130968770;

        public static int aviary_blendMode = 2130968771;

        public static int aviary_cellBottomPadding = 2130968772;

        public static int aviary_cellEndPadding = 2130968773;

        public static int aviary_cellStartPadding = 2130968774;

        public static int aviary_cellTopPadding = 2130968775;

        public static int aviary_cells = 2130968776;

        public static int aviary_checked = 2130968777;

        public static int aviary_color1 = 2130968778;

        public static int aviary_color2 = 2130968779;

        public static int aviary_color3 = 2130968780;

        public static int aviary_color4 = 2130968781;

        public static int aviary_crosshair_edge = 2130968782;

        public static int aviary_crosshair_radius = 2130968783;

        public static int aviary_crosshair_strokeWidth = 2130968784;

        public static int aviary_defaultScreen = 2130968785;

        public static int aviary_deleteDrawable = 2130968786;

        public static int aviary_direction = 2130968787;

        public static int aviary_drawableStyle = 2130968788;

        public static int aviary_edgeColor = 2130968789;

        public static int aviary_edgeDrawable = 2130968790;

        public static int aviary_edgeStyle = 2130968791;

        public static int aviary_enable3d = 2130968792;

        public static int aviary_flipDrawable = 2130968793;

        public static int aviary_flipDrawableMirrored = 2130968794;

        public static int aviary_freeRotate = 2130968795;

        public static int aviary_glowDrawable = 2130968796;

        public static int aviary_glowMode = 2130968797;

        public static int aviary_glowSize = 2130968798;

        public static int aviary_handle = 2130968799;

        public static int aviary_highlightColorChecked = 2130968800;

        public static int aviary_highlightColorPressed = 2130968801;

        public static int aviary_highlightColorSelected = 2130968802;

        public static int aviary_highlightMode = 2130968803;

        public static int aviary_highlightStyle = 2130968804;

        public static int aviary_horizontalPadding = 2130968805;

        public static int aviary_indicatorId = 2130968806;

        public static int aviary_indicatorSize = 2130968807;

        public static int aviary_layout_direction = 2130968808;

        public static int aviary_minCropSize = 2130968809;

        public static int aviary_minSize = 2130968810;

        public static int aviary_moveEnabled = 2130968811;

        public static int aviary_offsety = 2130968812;

        public static int aviary_orientation = 2130968813;

        public static int aviary_overscroll = 2130968814;

        public static int aviary_radius = 2130968815;

        public static int aviary_resizeEdgeMode = 2130968816;

        public static int aviary_resizeEnabled = 2130968817;

        public static int aviary_rotateDrawable = 2130968818;

        public static int aviary_rotateEnabled = 2130968819;

        public static int aviary_rows = 2130968820;

        public static int aviary_shape_defaultsize = 2130968821;

        public static int aviary_shape_maxsize = 2130968822;

        public static int aviary_shape_minsize = 2130968823;

        public static int aviary_strokeColor = 2130968824;

        public static int aviary_strokeColor2 = 2130968825;

        public static int aviary_strokeColor3 = 2130968826;

        public static int aviary_strokeColor4 = 2130968827;

        public static int aviary_strokeWidth = 2130968828;

        public static int aviary_strokeWidth2 = 2130968829;

        public static int aviary_tallDrawable = 2130968830;

        public static int aviary_textDrawable = 2130968831;

        public static int aviary_textPerc = 2130968832;

        public static int aviary_thinDrawable = 2130968833;

        public static int aviary_timeout = 2130968834;

        public static int aviary_toggleable = 2130968835;

        public static int aviary_typeface = 2130968836;

        public static int aviary_untoggleable = 2130968837;

        public static int aviary_verticalPadding = 2130968838;

        public static int back = 2130968839;

        public static int forward = 2130968936;

        public static int textAppearance = 2130969046;

        public static int textAppearanceInverted = 2130969047;

        public static int textAppearanceLarge = 2130969048;

        public static int textAppearanceLargeInverted = 2130969049;

        public static int textAppearanceMedium = 2130969054;

        public static int textAppearanceMediumInverted = 2130969055;

        public static int textAppearanceSmall = 2130969059;

        public static int textAppearanceSmallInverted = 2130969060;

        public static int textAppearanceSmallNoSelection = 2130969061;
    }

    public static final class bool {
        private bool() {}

        public static int show_ads = 2131034114;

        public static int test_unity_ads = 2131034115;

        public static int trial_enabled = 2131034116;

        public static int useKonfetti = 2131034117;
    }

    public static final class color {
        private color() {}

        public static int aviary_crop_fill_color = 2131099677;

        public static int aviary_crop_fill_color_pressed = 2131099678;

        public static int aviary_crop_stroke_color = 2131099679;

        public static int aviary_crop_stroke_color_pressed = 2131099680;

        public static int aviary_crop_stroke_internal_color = 2131099681;

        public static int aviary_crop_stroke_internal_color_pressed = 2131099682;

        public static int black = 2131099687;

        public static int pencilColor = 2131099723;

        public static int rateus_bg = 2131099732;

        public static int rateus_dark = 2131099733;

        public static int rateus_light = 2131099734;

        public static int recommended_text_color = 2131099735;
    }

    public static final class dimen {
        private dimen() {}

        public static int aviary_crop_min_size = 2131165265;

        public static int aviary_crop_stroke_internal_width = 2131165266;

        public static int aviary_crop_stroke_width = 2131165267;

        public static int aviary_sticker_overlay_min_size = 2131165268;

        public static int aviary_sticker_overlay_padding = 2131165269;

        public static int sticker_button_size = 2131165307;
    }

    public static final class drawable {
        private drawable() {}

        public static int ad_not_off = 2131230799;

        public static int ad_not_on = 2131230800;

        public static int alpha_off = 2131230801;

        public static int alpha_on = 2131230802;

        public static int app_cars = 2131230803;

        public static int app_christmas = 2131230804;

        public static int app_coloring = 2131230805;

        public static int app_kidsdoodle = 2131230806;

        public static int apply_sticker = 2131230807;

        public static int aviary_delete_knob = 2131230808;

        public static int aviary_knob = 2131230809;

        public static int aviary_resize_knob = 2131230810;

        public static int aviary_sticker_highlight_background_selector = 2131230811;

        public static int aviary_text = 2131230812;

        public static int aviary_text_highlight_bg_normal = 2131230813;

        public static int aviary_text_highlight_bg_pressed = 2131230814;

        public static int back_home_off = 2131230815;

        public static int back_home_on = 2131230816;

        public static int back_off = 2131230817;

        public static int back_on = 2131230818;

        public static int balloon_blue = 2131230819;

        public static int balloon_green = 2131230820;

        public static int balloon_orange = 2131230821;

        public static int balloon_red = 2131230822;

        public static int balloon_yellow = 2131230823;

        public static int blur_off = 2131230824;

        public static int blur_on = 2131230825;

        public static int bottom_color_panel_l = 2131230826;

        public static int bottom_color_panel_r = 2131230827;

        public static int brush = 2131230828;

        public static int brush1 = 2131230829;

        public static int brush10 = 2131230830;

        public static int brush10_on = 2131230831;

        public static int brush11 = 2131230832;

        public static int brush11_on = 2131230833;

        public static int brush12 = 2131230834;

        public static int brush12_on = 2131230835;

        public static int brush13 = 2131230836;

        public static int brush13_on = 2131230837;

        public static int brush14 = 2131230838;

        public static int brush14_on = 2131230839;

        public static int brush15 = 2131230840;

        public static int brush15_on = 2131230841;

        public static int brush16 = 2131230842;

        public static int brush16_on = 2131230843;

        public static int brush17 = 2131230844;

        public static int brush17_on = 2131230845;

        public static int brush1_on = 2131230846;

        public static int brush2 = 2131230847;

        public static int brush2_on = 2131230848;

        public static int brush3 = 2131230849;

        public static int brush3_on = 2131230850;

        public static int brush4 = 2131230851;

        public static int brush4_on = 2131230852;

        public static int brush5 = 2131230853;

        public static int brush5_on = 2131230854;

        public static int brush6 = 2131230855;

        public static int brush6_on = 2131230856;

        public static int brush7 = 2131230857;

        public static int brush7_on = 2131230858;

        public static int brush8 = 2131230859;

        public static int brush8_on = 2131230860;

        public static int brush9 = 2131230861;

        public static int brush9_on = 2131230862;

        public static int brush_bg = 2131230863;

        public static int brush_off = 2131230864;

        public static int brush_on = 2131230865;

        public static int btn_brush = 2131230866;

        public static int btn_eraser = 2131230871;

        public static int btn_eraser_select = 2131230872;

        public static int btn_exit = 2131230873;

        public static int btn_exit_select = 2131230874;

        public static int btn_gallery = 2131230875;

        public static int btn_gallery_select = 2131230876;

        public static int btn_home_no_circle = 2131230877;

        public static int btn_home_no_circle_select = 2131230878;

        public static int btn_left = 2131230879;

        public static int btn_next = 2131230880;

        public static int btn_play = 2131230881;

        public static int btn_prev = 2131230882;

        public static int btn_preview = 2131230883;

        public static int btn_preview_select = 2131230884;

        public static int btn_rate = 2131230889;

        public static int btn_rateus_close = 2131230890;

        public static int btn_rateus_later = 2131230891;

        public static int btn_rateus_no = 2131230892;

        public static int btn_rateus_no_max = 2131230893;

        public static int btn_rateus_yes = 2131230894;

        public static int btn_rateus_yes_max = 2131230895;

        public static int btn_redo = 2131230896;

        public static int btn_remove_ads = 2131230897;

        public static int btn_right = 2131230898;

        public static int btn_settings = 2131230899;

        public static int btn_settings_select = 2131230900;

        public static int btn_sound = 2131230901;

        public static int btn_sound_mute = 2131230902;

        public static int btn_trash = 2131230903;

        public static int btn_trash_select = 2131230904;

        public static int btn_undo = 2131230905;

        public static int btn_volume = 2131230906;

        public static int btn_volume_mute = 2131230907;

        public static int button_panel = 2131230908;

        public static int cancel_filtergram = 2131230909;

        public static int candy_off = 2131230910;

        public static int candy_on = 2131230911;

        public static int chess = 2131230912;

        public static int chess_alpha = 2131230913;

        public static int circle_off = 2131230914;

        public static int circle_on = 2131230915;

        public static int circle_select_off = 2131230916;

        public static int circle_select_on = 2131230917;

        public static int color_off = 2131230918;

        public static int color_on = 2131230919;

        public static int color_panel_l = 2131230920;

        public static int color_panel_r = 2131230921;

        public static int congratulations = 2131230922;

        public static int consent_bg = 2131230923;

        public static int dash_off = 2131230924;

        public static int dash_on = 2131230925;

        public static int eraser = 2131230926;

        public static int eraser_bg = 2131230927;

        public static int eraser_full_bg = 2131230928;

        public static int eraser_style = 2131230929;

        public static int exit_style = 2131230930;

        public static int fill_off = 2131230931;

        public static int fill_on = 2131230932;

        public static int forward_off = 2131230933;

        public static int forward_on = 2131230934;

        public static int frame_gallery = 2131230935;

        public static int gallery_bg = 2131230936;

        public static int gallery_style = 2131230937;

        public static int glitter = 2131230938;

        public static int glitter_mask = 2131230939;

        public static int glow_off = 2131230940;

        public static int glow_on = 2131230941;

        public static int heart_off = 2131230942;

        public static int heart_on = 2131230943;

        public static int home_bg = 2131230944;

        public static int home_off = 2131230945;

        public static int home_on = 2131230946;

        public static int home_style = 2131230947;

        public static int home_style_white = 2131230948;

        public static int ic_action_cancel_filtergram = 2131230949;

        public static int ic_action_cancel_selected_filtergram = 2131230950;

        public static int ic_action_ok_filtergram = 2131230951;

        public static int ic_action_ok_selected_filtergram = 2131230952;

        public static int ic_action_search = 2131230953;

        public static int ic_circle = 2131230960;

        public static int ic_empty = 2131230961;

        public static int ic_error = 2131230962;

        public static int ic_heart = 2131230963;

        public static int ic_load = 2131230964;

        public static int ic_star = 2131230965;

        public static int icon_panel = 2131230966;

        public static int icon_shadow = 2131230967;

        public static int left_off = 2131230968;

        public static int left_on = 2131230969;

        public static int line_off = 2131230970;

        public static int line_on = 2131230971;

        public static int menu_share_off = 2131230972;

        public static int menu_share_on = 2131230973;

        public static int neon_off = 2131230974;

        public static int neon_on = 2131230975;

        public static int next_off = 2131230976;

        public static int next_on = 2131230977;

        public static int normal_off = 2131230978;

        public static int normal_on = 2131230979;

        public static int ok_filtergram = 2131230993;

        public static int outline1 = 2131230991;

        public static int outline2 = 2131230992;

        public static int paint_bg1 = 2131230994;

        public static int paint_bg2 = 2131230995;

        public static int paint_bg_transparent = 2131230996;

        public static int panel_back = 2131230997;

        public static int paper = 2131230998;

        public static int particle_blue = 2131230999;

        public static int particle_green = 2131231000;

        public static int particle_orange = 2131231001;

        public static int particle_red = 2131231002;

        public static int particle_yellow = 2131231003;

        public static int penal_texture = 2131231004;

        public static int pencil_bg = 2131231005;

        public static int picture_bg = 2131231006;

        public static int picture_shadow = 2131231007;

        public static int play_off = 2131231008;

        public static int play_on = 2131231009;

        public static int preview_style = 2131231010;

        public static int previous_off = 2131231011;

        public static int previous_on = 2131231012;

        public static int privacy_policy_off = 2131231013;

        public static int privacy_policy_on = 2131231014;

        public static int promomask = 2131231015;

        public static int promomask2 = 2131231016;

        public static int rainbow_off = 2131231017;

        public static int rainbow_on = 2131231018;

        public static int rate_off = 2131231019;

        public static int rate_off_ru = 2131231020;

        public static int rate_on = 2131231021;

        public static int rate_on_ru = 2131231022;

        public static int rateus_background = 2131231023;

        public static int rateus_close_off = 2131231024;

        public static int rateus_close_on = 2131231025;

        public static int rateus_later_off = 2131231026;

        public static int rateus_later_on = 2131231027;

        public static int rateus_no_max_off = 2131231028;

        public static int rateus_no_max_on = 2131231029;

        public static int rateus_no_off = 2131231030;

        public static int rateus_no_on = 2131231031;

        public static int rateus_send_off = 2131231032;

        public static int rateus_send_on = 2131231033;

        public static int rateus_yes_max_off = 2131231034;

        public static int rateus_yes_max_on = 2131231035;

        public static int rateus_yes_off = 2131231036;

        public static int rateus_yes_on = 2131231037;

        public static int recommended_text = 2131231038;

        public static int recommended_text_ru = 2131231039;

        public static int redo_off = 2131231040;

        public static int redo_on = 2131231041;

        public static int right_off = 2131231042;

        public static int right_on = 2131231043;

        public static int save_off = 2131231044;

        public static int save_on = 2131231045;

        public static int save_style = 2131231046;

        public static int saving = 2131231047;

        public static int saving1 = 2131231048;

        public static int saving2 = 2131231049;

        public static int saving3 = 2131231050;

        public static int saving4 = 2131231051;

        public static int saving_anim = 2131231052;

        public static int seek_bar_background = 2131231053;

        public static int seek_bar_progress = 2131231054;

        public static int select_circle = 2131231055;

        public static int select_color = 2131231056;

        public static int select_empty = 2131231057;

        public static int settings_button = 2131231059;

        public static int settings_green = 2131231060;

        public static int settings_red = 2131231061;

        public static int settings_style = 2131231062;

        public static int shadow_icon = 2131231063;

        public static int shadow_off = 2131231064;

        public static int shadow_on = 2131231065;

        public static int slide_bar = 2131231066;

        public static int soft_off = 2131231067;

        public static int soft_on = 2131231068;

        public static int sound_mute_off = 2131231069;

        public static int sound_mute_on = 2131231070;

        public static int sound_off = 2131231071;

        public static int sound_on = 2131231072;

        public static int splash1 = 2131231073;

        public static int splash_loading = 2131231074;

        public static int star_off = 2131231075;

        public static int star_on = 2131231076;

        public static int starline_off = 2131231077;

        public static int starline_on = 2131231078;

        public static int start_privacy_policy = 2131231079;

        public static int start_withdraw_consent = 2131231080;

        public static int sticker_flip = 2131231081;

        public static int sticker_flip_mirrored = 2131231082;

        public static int sticker_tall = 2131231083;

        public static int sticker_thin = 2131231084;

        public static int stickers_off = 2131231085;

        public static int stickers_on = 2131231086;

        public static int swtich_of = 2131231087;

        public static int swtich_on = 2131231088;

        public static int texture = 2131231090;

        public static int thumb_image = 2131231091;

        public static int togglebutton = 2131231092;

        public static int top_color_panel_l = 2131231095;

        public static int top_color_panel_r = 2131231096;

        public static int touch_visual = 2131231097;

        public static int translucent_background = 2131231098;

        public static int trash_off = 2131231099;

        public static int trash_on = 2131231100;

        public static int trash_style = 2131231101;

        public static int triangle_off = 2131231102;

        public static int triangle_on = 2131231103;

        public static int triangleline_off = 2131231104;

        public static int triangleline_on = 2131231105;

        public static int undo_off = 2131231106;

        public static int undo_on = 2131231107;

        public static int volume_mute_off = 2131231108;

        public static int volume_mute_on = 2131231109;

        public static int volume_off = 2131231110;

        public static int volume_on = 2131231111;

        public static int white_background = 2131231112;

        public static int wite_circle = 2131231113;

        public static int withdraw_consent_off = 2131231114;

        public static int withdraw_consent_on = 2131231115;
    }

    public static final class id {
        private id() {}

        public static int adViewContainer = 2131296315;

        public static int brush0 = 2131296324;

        public static int brush1 = 2131296325;

        public static int brush10 = 2131296326;

        public static int brush11 = 2131296327;

        public static int brush12 = 2131296328;

        public static int brush13 = 2131296329;

        public static int brush14 = 2131296330;

        public static int brush15 = 2131296331;

        public static int brush16 = 2131296332;

        public static int brush17 = 2131296333;

        public static int brush2 = 2131296334;

        public static int brush3 = 2131296335;

        public static int brush4 = 2131296336;

        public static int brush5 = 2131296337;

        public static int brush6 = 2131296338;

        public static int brush7 = 2131296339;

        public static int brush8 = 2131296340;

        public static int brush9 = 2131296341;

        public static int brushGroup = 2131296342;

        public static int brushMenu = 2131296343;

        public static int btnBack = 2131296344;

        public static int btnBrushMenu = 2131296345;

        public static int btnClose = 2131296346;

        public static int btnConsentYes = 2131296347;

        public static int btnLeft = 2131296348;

        public static int btnPlay = 2131296349;

        public static int btnPrivacyPolicy = 2131296350;

        public static int btnRate = 2131296351;

        public static int btnRateUsLater = 2131296352;

        public static int btnRateUsNo = 2131296353;

        public static int btnRateUsYes = 2131296354;

        public static int btnRedo = 2131296355;

        public static int btnRight = 2131296356;

        public static int btnSave = 2131296357;

        public static int btnShare = 2131296358;

        public static int btnSound = 2131296359;

        public static int btnStickers = 2131296360;

        public static int btnUndo = 2131296361;

        public static int btn_trash = 2131296362;

        public static int buttonNo = 2131296363;

        public static int buttonYes = 2131296365;

        public static int categoriesPager = 2131296367;

        public static int categoryCircles = 2131296368;

        public static int centerPoint = 2131296370;

        public static int colorMenu = 2131296379;

        public static int colorPanel = 2131296380;

        public static int dragLayer = 2131296390;

        public static int dragLayerRoot = 2131296391;

        public static int fragment_container = 2131296406;

        public static int gameView = 2131296408;

        public static int gridsPager = 2131296409;

        public static int horizontal = 2131296414;

        public static int image = 2131296418;

        public static int image_overlay = 2131296419;

        public static int imagesGrid = 2131296420;

        public static int ivCongratulations = 2131296425;

        public static int ivPromoTitle1 = 2131296426;

        public static int ivPromoTitle2 = 2131296427;

        public static int ivSaving = 2131296428;

        public static int ivShadow = 2131296429;

        public static int konfettiView = 2131296430;

        public static int moreAppsPanel = 2131296439;

        public static int paint_progress = 2131296449;

        public static int paint_view = 2131296450;

        public static int pencilMenu = 2131296452;

        public static int picturesPager = 2131296453;

        public static int progressBar = 2131296456;

        public static int promoTitle = 2131296459;

        public static int savingDialog = 2131296465;

        public static int scrollMoreAppsPanel = 2131296469;

        public static int splash = 2131296489;

        public static int splash_loading = 2131296490;

        public static int squareImageView = 2131296492;

        public static int squareImageView1 = 2131296493;

        public static int squareImageView2 = 2131296494;

        public static int squareImageView3 = 2131296495;

        public static int squareImageView4 = 2131296496;

        public static int squareImageView5 = 2131296497;

        public static int squareImageView6 = 2131296498;

        public static int start_new_grid = 2131296503;

        public static int stickersPanel = 2131296505;

        public static int topMenu = 2131296531;

        public static int top_panel = 2131296534;

        public static int tvAppear = 2131296535;

        public static int tvConsent = 2131296536;

        public static int tvConsent2 = 2131296537;

        public static int tvConsent3 = 2131296538;

        public static int tvConsentConfirm = 2131296539;

        public static int tvConsentNo = 2131296540;

        public static int tvConsentTitle = 2131296541;

        public static int tvConsentUnderline = 2131296542;

        public static int tvConsentWithdraw = 2131296543;

        public static int tvPromoTitle1 = 2131296544;

        public static int tvPromoTitle2 = 2131296545;

        public static int tvSubTitle = 2131296546;

        public static int tvTitle = 2131296547;

        public static int vertical = 2131296552;

        public static int zoomView = 2131296560;
    }

    public static final class layout {
        private layout() {}

        public static int activity_allinone = 2131492892;

        public static int activity_category = 2131492893;

        public static int activity_gallery = 2131492894;

        public static int activity_home = 2131492895;

        public static int activity_images = 2131492896;

        public static int activity_paint = 2131492897;

        public static int activity_start_new = 2131492898;

        public static int brush_group = 2131492899;

        public static int category_pictures = 2131492900;

        public static int consent_dialog = 2131492901;

        public static int consent_dialog2 = 2131492902;

        public static int gallery_pictures = 2131492904;

        public static int item_grid_video = 2131492907;

        public static int item_image = 2131492908;

        public static int item_more_apps_pager_image = 2131492909;

        public static int loading_screen = 2131492910;

        public static int rateus_complete_dialog = 2131492926;

        public static int rateus_exit_dialog = 2131492927;

        public static int rateus_likeourapp_dialog = 2131492928;

        public static int rateus_rate_dialog = 2131492929;

        public static int rateus_sendfeedback = 2131492930;

        public static int splash_screen = 2131492934;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int icon = 2131558400;
    }

    public static final class string {
        private string() {}

        public static int adUnitId = 2131623963;

        public static int adUnitIdInterstitial = 2131623964;

        public static int adUnityGameId = 2131623965;

        public static int app_name = 2131623967;

        public static int background_music = 2131623968;

        public static int btnPostToFacebook = 2131623969;

        public static int coloring_complete_check = 2131623977;

        public static int consent = 2131623978;

        public static int consent_byargeeing = 2131623979;

        public static int consent_confirm = 2131623980;

        public static int consent_no = 2131623981;

        public static int consent_privacy_policy = 2131623982;

        public static int consent_seeads = 2131623983;

        public static int consent_title = 2131623984;

        public static int consent_underline = 2131623985;

        public static int consent_withdraw = 2131623986;

        public static int consent_withdraw_description = 2131623987;

        public static int consent_withdraw_description2 = 2131623988;

        public static int consent_yes = 2131623989;

        public static int developer_name = 2131623990;

        public static int dialog_saving = 2131623991;

        public static int dialog_saving_error = 2131623992;

        public static int dialog_saving_ok = 2131623993;

        public static int do_you_want_save_photo = 2131623994;

        public static int hello_world = 2131623995;

        public static int home_exit = 2131623996;

        public static int home_gallery = 2131623997;

        public static int home_settings = 2131623998;

        public static int home_start_paint = 2131623999;

        public static int mail_adress = 2131624000;

        public static int menu_settings = 2131624001;

        public static int menubar_gallery = 2131624002;

        public static int menubar_home = 2131624003;

        public static int menubar_preview = 2131624004;

        public static int menubar_save = 2131624005;

        public static int photoFolder = 2131624006;

        public static int privacy_policy_url = 2131624007;

        public static int rateLater = 2131624008;

        public static int rateNo = 2131624009;

        public static int rateText = 2131624010;

        public static int rateTitle = 2131624011;

        public static int rateUrlPrefix = 2131624012;

        public static int rateYes = 2131624013;

        public static int rate_url = 2131624014;

        public static int rateus_btn_later = 2131624015;

        public static int rateus_btn_no = 2131624016;

        public static int rateus_btn_yes = 2131624017;

        public static int rateus_do_you_love_using_appname = 2131624018;

        public static int rateus_exit = 2131624019;

        public static int rateus_like_our_app = 2131624020;

        public static int rateus_rateus = 2131624021;

        public static int rateus_send_feedback = 2131624022;

        public static int rateus_we_appreciate_your_feedback = 2131624023;

        public static int rateus_we_happy_hear_feedback = 2131624024;

        public static int recommended_text1 = 2131624025;

        public static int recommended_text2 = 2131624026;

        public static int recommended_text3 = 2131624027;

        public static int recommended_text4 = 2131624028;

        public static int sound_effects = 2131624030;

        public static int tool_black = 2131624032;

        public static int tool_blue = 2131624033;

        public static int tool_cyan = 2131624034;

        public static int tool_eraser = 2131624035;

        public static int tool_green = 2131624036;

        public static int tool_magenta = 2131624037;

        public static int tool_red = 2131624038;

        public static int tool_trash = 2131624039;

        public static int tool_white = 2131624040;

        public static int tool_yellow = 2131624041;

        public static int trialNo = 2131624042;

        public static int trialText = 2131624043;

        public static int trialTitle = 2131624044;

        public static int trialYes = 2131624045;

        public static int txtFailedPost = 2131624046;

        public static int txtPostConfirmation = 2131624047;

        public static int txtPromo = 2131624048;
    }

    public static final class style {
        private style() {}

        public static int AdsTheme = 2131689472;

        public static int AdsTheme2 = 2131689473;

        public static int AppBaseTheme = 2131689479;

        public static int AppTheme = 2131689480;

        public static int AviaryGraphics = 2131689481;

        public static int AviaryGraphics_CropHighlightView = 2131689482;

        public static int AviaryGraphics_StickerHighlightView = 2131689483;

        public static int AviaryWidget = 2131689484;

        public static int AviaryWidget_StickerImageView = 2131689485;

        public static int CircleColorViewStyle = 2131689642;

        public static int Presage_Theme_Transparent = 2131689653;

        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131689753;

        public static int Theme_Transparent = 2131689755;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] AviaryAdjustImageView = new int[]{
                16842965, 2130968766, 2130968767, 2130968778,
                2130968792, 2130968795, 2130968799, 2130968824,
                2130968825, 2130968828, 2130968829
        };

        public static int AviaryAdjustImageView_android_padding = 0;

        public static int AviaryAdjustImageView_aviary_animationDuration = 1;

        public static int AviaryAdjustImageView_aviary_animationDuration2 = 2;

        public static int AviaryAdjustImageView_aviary_color1 = 3;

        public static int AviaryAdjustImageView_aviary_enable3d = 4;

        public static int AviaryAdjustImageView_aviary_freeRotate = 5;

        public static int AviaryAdjustImageView_aviary_handle = 6;

        public static int AviaryAdjustImageView_aviary_strokeColor = 7;

        public static int AviaryAdjustImageView_aviary_strokeColor2 = 8;

        public static int AviaryAdjustImageView_aviary_strokeWidth = 9;

        public static int AviaryAdjustImageView_aviary_strokeWidth2 = 10;

        public static int[] AviaryCellLayout = new int[]{
                2130968772, 2130968773, 2130968774, 2130968775,
                2130968776, 2130968805, 2130968808, 2130968820,
                2130968838
        };

        public static int AviaryCellLayout_aviary_cellBottomPadding = 0;

        public static int AviaryCellLayout_aviary_cellEndPadding = 1;

        public static int AviaryCellLayout_aviary_cellStartPadding = 2;

        public static int AviaryCellLayout_aviary_cellTopPadding = 3;

        public static int AviaryCellLayout_aviary_cells = 4;

        public static int AviaryCellLayout_aviary_horizontalPadding = 5;

        public static int AviaryCellLayout_aviary_layout_direction = 6;

        public static int AviaryCellLayout_aviary_rows = 7;

        public static int AviaryCellLayout_aviary_verticalPadding = 8;

        public static int[] AviaryCropHighlightView = new int[]{
                16843033, 2130968778, 2130968779, 2130968824,
                2130968825, 2130968826, 2130968827, 2130968828,
                2130968829
        };

        public static int AviaryCropHighlightView_android_src = 0;

        public static int AviaryCropHighlightView_aviary_color1 = 1;

        public static int AviaryCropHighlightView_aviary_color2 = 2;

        public static int AviaryCropHighlightView_aviary_strokeColor = 3;

        public static int AviaryCropHighlightView_aviary_strokeColor2 = 4;

        public static int AviaryCropHighlightView_aviary_strokeColor3 = 5;

        public static int AviaryCropHighlightView_aviary_strokeColor4 = 6;

        public static int AviaryCropHighlightView_aviary_strokeWidth = 7;

        public static int AviaryCropHighlightView_aviary_strokeWidth2 = 8;

        public static int[] AviaryCropImageView = new int[]{
                2130968804, 2130968809
        };

        public static int AviaryCropImageView_aviary_highlightStyle = 0;

        public static int AviaryCropImageView_aviary_minCropSize = 1;

        public static int[] AviaryDrawableHighlightView = new int[]{
                16842964, 16842965, 2130968768, 2130968786,
                2130968793, 2130968794, 2130968810, 2130968811,
                2130968816, 2130968817, 2130968818, 2130968819,
                2130968830, 2130968831, 2130968833
        };

        public static int AviaryDrawableHighlightView_android_background = 0;

        public static int AviaryDrawableHighlightView_android_padding = 1;

        public static int AviaryDrawableHighlightView_aviary_applyDrawable = 2;

        public static int AviaryDrawableHighlightView_aviary_deleteDrawable = 3;

        public static int AviaryDrawableHighlightView_aviary_flipDrawable = 4;

        public static int AviaryDrawableHighlightView_aviary_flipDrawableMirrored = 5;

        public static int AviaryDrawableHighlightView_aviary_minSize = 6;

        public static int AviaryDrawableHighlightView_aviary_moveEnabled = 7;

        public static int AviaryDrawableHighlightView_aviary_resizeEdgeMode = 8;

        public static int AviaryDrawableHighlightView_aviary_resizeEnabled = 9;

        public static int AviaryDrawableHighlightView_aviary_rotateDrawable = 10;

        public static int AviaryDrawableHighlightView_aviary_rotateEnabled = 11;

        public static int AviaryDrawableHighlightView_aviary_tallDrawable = 12;

        public static int AviaryDrawableHighlightView_aviary_textDrawable = 13;

        public static int AviaryDrawableHighlightView_aviary_thinDrawable = 14;

        public static int[] AviaryEdgeEffect = new int[]{
                2130968771, 2130968789, 2130968790, 2130968796
        };

        public static int AviaryEdgeEffect_aviary_blendMode = 0;

        public static int AviaryEdgeEffect_aviary_edgeColor = 1;

        public static int AviaryEdgeEffect_aviary_edgeDrawable = 2;

        public static int AviaryEdgeEffect_aviary_glowDrawable = 3;

        public static int[] AviaryEffectThumbLayout = new int[]{
                2130968766
        };

        public static int AviaryEffectThumbLayout_aviary_animationDuration = 0;

        public static int[] AviaryGallery = new int[]{
                16843026
        };

        public static int AviaryGallery_android_animationDuration = 0;

        public static int[] AviaryGalleryIndicatorView = new int[]{
                2130968788
        };

        public static int AviaryGalleryIndicatorView_aviary_drawableStyle = 0;

        public static int[] AviaryGalleryTopIndicator = new int[]{
                16843072, 16843105, 16843107, 2130968778,
                2130968787, 2130968807, 2130968812, 2130968824,
                2130968825, 2130968828
        };

        public static int AviaryGalleryTopIndicator_android_minHeight = 0;

        public static int AviaryGalleryTopIndicator_android_shadowColor = 1;

        public static int AviaryGalleryTopIndicator_android_shadowDy = 2;

        public static int AviaryGalleryTopIndicator_aviary_color1 = 3;

        public static int AviaryGalleryTopIndicator_aviary_direction = 4;

        public static int AviaryGalleryTopIndicator_aviary_indicatorSize = 5;

        public static int AviaryGalleryTopIndicator_aviary_offsety = 6;

        public static int AviaryGalleryTopIndicator_aviary_strokeColor = 7;

        public static int AviaryGalleryTopIndicator_aviary_strokeColor2 = 8;

        public static int AviaryGalleryTopIndicator_aviary_strokeWidth = 9;

        public static int[] AviaryHighlightImageButton = new int[]{
                2130968771, 2130968777, 2130968797, 2130968798,
                2130968800, 2130968801, 2130968802, 2130968803,
                2130968835, 2130968837
        };

        public static int AviaryHighlightImageButton_aviary_blendMode = 0;

        public static int AviaryHighlightImageButton_aviary_checked = 1;

        public static int AviaryHighlightImageButton_aviary_glowMode = 2;

        public static int AviaryHighlightImageButton_aviary_glowSize = 3;

        public static int AviaryHighlightImageButton_aviary_highlightColorChecked = 4;

        public static int AviaryHighlightImageButton_aviary_highlightColorPressed = 5;

        public static int AviaryHighlightImageButton_aviary_highlightColorSelected = 6;

        public static int AviaryHighlightImageButton_aviary_highlightMode = 7;

        public static int AviaryHighlightImageButton_aviary_toggleable = 8;

        public static int AviaryHighlightImageButton_aviary_untoggleable = 9;

        public static int[] AviaryImageViewDrawableOverlay = new int[]{
                2130968804
        };

        public static int AviaryImageViewDrawableOverlay_aviary_highlightStyle = 0;

        public static int[] AviaryPluginDividerDrawable = new int[]{
                16842904, 2130968824, 2130968828, 2130968832,
                2130968836
        };

        public static int AviaryPluginDividerDrawable_android_textColor = 0;

        public static int AviaryPluginDividerDrawable_aviary_strokeColor = 1;

        public static int AviaryPluginDividerDrawable_aviary_strokeWidth = 2;

        public static int AviaryPluginDividerDrawable_aviary_textPerc = 3;

        public static int AviaryPluginDividerDrawable_aviary_typeface = 4;

        public static int[] AviaryPreviewFillDrawable = new int[]{
                2130968815, 2130968824, 2130968828
        };

        public static int AviaryPreviewFillDrawable_aviary_radius = 0;

        public static int AviaryPreviewFillDrawable_aviary_strokeColor = 1;

        public static int AviaryPreviewFillDrawable_aviary_strokeWidth = 2;

        public static int[] AviaryPreviewSpotDrawable = new int[]{
                2130968769, 2130968770, 2130968778, 2130968779,
                2130968780, 2130968781, 2130968798, 2130968800,
                2130968824, 2130968828
        };

        public static int AviaryPreviewSpotDrawable_aviary_bg_color1 = 0;

        public static int AviaryPreviewSpotDrawable_aviary_bg_color2 = 1;

        public static int AviaryPreviewSpotDrawable_aviary_color1 = 2;

        public static int AviaryPreviewSpotDrawable_aviary_color2 = 3;

        public static int AviaryPreviewSpotDrawable_aviary_color3 = 4;

        public static int AviaryPreviewSpotDrawable_aviary_color4 = 5;

        public static int AviaryPreviewSpotDrawable_aviary_glowSize = 6;

        public static int AviaryPreviewSpotDrawable_aviary_highlightColorChecked = 7;

        public static int AviaryPreviewSpotDrawable_aviary_strokeColor = 8;

        public static int AviaryPreviewSpotDrawable_aviary_strokeWidth = 9;

        public static int[] AviarySeekBar = new int[]{
                2130968745, 2130968746, 2130968747, 2130968749,
                2130968750
        };

        public static int AviarySeekBar_aviarySeekBarSecondary = 0;

        public static int AviarySeekBar_aviarySeekBarSecondaryCenter = 1;

        public static int AviarySeekBar_aviarySeekBarSecondaryInverted = 2;

        public static int AviarySeekBar_aviarySeekBarThumb = 3;

        public static int AviarySeekBar_aviarySeekBarThumbOffset = 4;

        public static int[] AviaryTextView = new int[]{
                2130968836
        };

        public static int AviaryTextView_aviary_typeface = 0;

        public static int[] AviaryTiltShiftImageView = new int[]{
                2130968652, 2130968758, 2130968759, 2130968760,
                2130968761, 2130968766, 2130968782, 2130968783,
                2130968784, 2130968821, 2130968822, 2130968823,
                2130968824, 2130968825, 2130968828, 2130968834
        };

        public static int AviaryTiltShiftImageView_aviaryCrosshair_enabled = 0;

        public static int AviaryTiltShiftImageView_aviaryWave_animationDuration = 1;

        public static int AviaryTiltShiftImageView_aviaryWave_innerRadius = 2;

        public static int AviaryTiltShiftImageView_aviaryWave_outerRadius = 3;

        public static int AviaryTiltShiftImageView_aviaryWave_pointDrawable = 4;

        public static int AviaryTiltShiftImageView_aviary_animationDuration = 5;

        public static int AviaryTiltShiftImageView_aviary_crosshair_edge = 6;

        public static int AviaryTiltShiftImageView_aviary_crosshair_radius = 7;

        public static int AviaryTiltShiftImageView_aviary_crosshair_strokeWidth = 8;

        public static int AviaryTiltShiftImageView_aviary_shape_defaultsize = 9;

        public static int AviaryTiltShiftImageView_aviary_shape_maxsize = 10;

        public static int AviaryTiltShiftImageView_aviary_shape_minsize = 11;

        public static int AviaryTiltShiftImageView_aviary_strokeColor = 12;

        public static int AviaryTiltShiftImageView_aviary_strokeColor2 = 13;

        public static int AviaryTiltShiftImageView_aviary_strokeWidth = 14;

        public static int AviaryTiltShiftImageView_aviary_timeout = 15;

        public static int[] AviaryWheel = new int[]{
                2130968762, 2130968763, 2130968764, 2130968791
        };

        public static int AviaryWheel_aviaryWheelIndicator = 0;

        public static int AviaryWheel_aviaryWheelLine = 1;

        public static int AviaryWheel_aviaryWheelShadowTop = 2;

        public static int AviaryWheel_aviary_edgeStyle = 3;

        public static int[] AviaryWorkspace = new int[]{
                2130968785, 2130968814
        };

        public static int AviaryWorkspace_aviary_defaultScreen = 0;

        public static int AviaryWorkspace_aviary_overscroll = 1;

        public static int[] AviaryWorkspaceIndicator = new int[]{
                2130968806
        };

        public static int AviaryWorkspaceIndicator_aviary_indicatorId = 0;

        public static int[] CircleColorViewAttr = new int[]{
                2130968839, 2130968936
        };

        public static int CircleColorViewAttr_back = 0;

        public static int CircleColorViewAttr_forward = 1;

        public static int[] Theme = new int[]{
                2130968627, 2130968628, 2130968629, 2130968630,
                2130968631, 2130968632, 2130968633, 2130968634,
                2130968635, 2130968636, 2130968637, 2130968638,
                2130968639, 2130968640, 2130968641, 2130968642,
                2130968643, 2130968644, 2130968645, 2130968646,
                2130968647, 2130968648, 2130968649, 2130968650,
                2130968651, 2130968653, 2130968654, 2130968655,
                2130968656, 2130968657, 2130968658, 2130968659,
                2130968660, 2130968661, 2130968662, 2130968663,
                2130968664, 2130968665, 2130968666, 2130968667,
                2130968668, 2130968669, 2130968670, 2130968671,
                2130968672, 2130968673, 2130968674, 2130968675,
                2130968676, 2130968677, 2130968678, 2130968679,
                2130968680, 2130968681, 2130968682, 2130968683,
                2130968684, 2130968685, 2130968686, 2130968687,
                2130968688, 2130968689, 2130968690, 2130968691,
                2130968692, 2130968693, 2130968694, 2130968695,
                2130968696, 2130968697, 2130968698, 2130968699,
                2130968700, 2130968701, 2130968702, 2130968703,
                2130968704, 2130968705, 2130968706, 2130968707,
                2130968708, 2130968709, 2130968710, 2130968711,
                2130968712, 2130968713, 2130968714, 2130968715,
                2130968716, 2130968717, 2130968718, 2130968719,
                2130968720, 2130968721, 2130968722, 2130968723,
                2130968724, 2130968725, 2130968726, 2130968727,
                2130968728, 2130968729, 2130968730, 2130968731,
                2130968732, 2130968733, 2130968734, 2130968735,
                2130968736, 2130968737, 2130968738, 2130968739,
                2130968740, 2130968741, 2130968742, 2130968743,
                2130968744, 2130968748, 2130968751, 2130968752,
                2130968753, 2130968754, 2130968755, 2130968756,
                2130968757, 2130968765, 2130969046, 2130969047,
                2130969048, 2130969049, 2130969054, 2130969055,
                2130969059, 2130969060, 2130969061
        };

        public static int Theme_aviaryAdjustDividerWeight = 0;

        public static int Theme_aviaryAdjustImageViewStyle = 1;

        public static int Theme_aviaryAdjustItemWeight = 2;

        public static int Theme_aviaryAdjustOptionPanelToggleButtonStyle = 3;

        public static int Theme_aviaryAdjustOptionPanelToggleCenterButtonStyle = 4;

        public static int Theme_aviaryAdjustOptionPanelToggleLeftButtonStyle = 5;

        public static int Theme_aviaryAdjustOptionPanelToggleRightButtonStyle = 6;

        public static int Theme_aviaryBackgroundColor = 7;

        public static int Theme_aviaryBottomBarHeight = 8;

        public static int Theme_aviaryBottomBarHorizontalViewStyle = 9;

        public static int Theme_aviaryBottomBarLogoContainerStyle = 10;

        public static int Theme_aviaryBottomBarLogoImageStyle = 11;

        public static int Theme_aviaryBottomBarOptionPanelContainerStyle = 12;

        public static int Theme_aviaryBottomBarOptionPanelContainerStyleNoMargin = 13;

        public static int Theme_aviaryBottomBarOptionPanelStyle = 14;

        public static int Theme_aviaryBottomBarToolFeedBackStyle = 15;

        public static int Theme_aviaryBottomBarToolImageStyle = 16;

        public static int Theme_aviaryBottomBarToolStyle = 17;

        public static int Theme_aviaryBottomBarToolTextStyle = 18;

        public static int Theme_aviaryBottomBarViewFlipperStyle = 19;

        public static int Theme_aviaryColorSplashOptionPanelToggleButtonStyle = 20;

        public static int Theme_aviaryColorSplashOptionPanelToggleLeftButtonStyle = 21;

        public static int Theme_aviaryColorSplashOptionPanelToggleRightButtonStyle = 22;

        public static int Theme_aviaryCropHighlightStyle = 23;

        public static int Theme_aviaryCropImageViewStyle = 24;

        public static int Theme_aviaryCustomDialogButtonSecondaryStyle = 25;

        public static int Theme_aviaryCustomDialogButtonStyle = 26;

        public static int Theme_aviaryDefaultTextStyle = 27;

        public static int Theme_aviaryEdgeEffectDefaultStyle = 28;

        public static int Theme_aviaryEffectThumbDividerLeftContainerStyle = 29;

        public static int Theme_aviaryEffectThumbDividerLeftStyle = 30;

        public static int Theme_aviaryEffectThumbDividerRightContainerStyle = 31;

        public static int Theme_aviaryEffectThumbDividerRightStyle = 32;

        public static int Theme_aviaryEffectThumbDividerStyle = 33;

        public static int Theme_aviaryEffectThumbDividerTextStyle = 34;

        public static int Theme_aviaryEffectThumbHiddenSelector = 35;

        public static int Theme_aviaryEffectThumbLayoutExternalStyle = 36;

        public static int Theme_aviaryEffectThumbLayoutStyle = 37;

        public static int Theme_aviaryEffectThumbTextStyle = 38;

        public static int Theme_aviaryEffectsHorizontalViewStyle = 39;

        public static int Theme_aviaryEnhanceItemWeight = 40;

        public static int Theme_aviaryEnhanceOptionPanelToggleCenterButtonStyle = 41;

        public static int Theme_aviaryEnhanceOptionPanelToggleLeftButtonStyle = 42;

        public static int Theme_aviaryEnhanceOptionPanelToggleRightButtonStyle = 43;

        public static int Theme_aviaryFeedbackDialogDividerStyle = 44;

        public static int Theme_aviaryFeedbackDialogStyle = 45;

        public static int Theme_aviaryFeedbackDialogTextMessageStyle = 46;

        public static int Theme_aviaryFeedbackDialogTextVersionStyle = 47;

        public static int Theme_aviaryFocusOptionPanelToggleLeftButtonStyle = 48;

        public static int Theme_aviaryFocusOptionPanelToggleRightButtonStyle = 49;

        public static int Theme_aviaryFontLight = 50;

        public static int Theme_aviaryFontRegular = 51;

        public static int Theme_aviaryGalleryBottomIndicatorStyle = 52;

        public static int Theme_aviaryGalleryItemContainerStyle = 53;

        public static int Theme_aviaryGalleryItemCropImageViewStyle = 54;

        public static int Theme_aviaryGalleryItemCropTextCustomStyle = 55;

        public static int Theme_aviaryGalleryItemCropTextNormalStyle = 56;

        public static int Theme_aviaryGalleryItemDividerStyle = 57;

        public static int Theme_aviaryGalleryItemHighlightImageStyle = 58;

        public static int Theme_aviaryGalleryStyle = 59;

        public static int Theme_aviaryGalleryTopIndicatorStyle = 60;

        public static int Theme_aviaryHiddenEditTextStyle = 61;

        public static int Theme_aviaryHiddenEditTextStyleMultiline = 62;

        public static int Theme_aviaryHighlightImageButtonStyle = 63;

        public static int Theme_aviaryIAPDialogContainerStyle = 64;

        public static int Theme_aviaryIAPDialogDownloadButtonStyle = 65;

        public static int Theme_aviaryIAPDialogGridBackground = 66;

        public static int Theme_aviaryIAPDialogGridTopStyle = 67;

        public static int Theme_aviaryIAPDialogHeightWeight = 68;

        public static int Theme_aviaryIAPDialogIcon = 69;

        public static int Theme_aviaryIAPDialogMainLayout = 70;

        public static int Theme_aviaryIAPDialogMarginTopWeight = 71;

        public static int Theme_aviaryIAPDialogShadowBottom = 72;

        public static int Theme_aviaryIAPDialogShadowTop = 73;

        public static int Theme_aviaryIAPDialogTextStyle = 74;

        public static int Theme_aviaryIAPDialogTitleStyle = 75;

        public static int Theme_aviaryIAPDialogWidthWeight = 76;

        public static int Theme_aviaryIAPDialogWorkspaceIndicatorStyle = 77;

        public static int Theme_aviaryIAPDialogWorkspaceStyle = 78;

        public static int Theme_aviaryImageViewDrawableOverlaySticker = 79;

        public static int Theme_aviaryImageViewDrawableOverlayStickerHighlightStyle = 80;

        public static int Theme_aviaryImageViewDrawableOverlayText = 81;

        public static int Theme_aviaryImageViewDrawableOverlayTextHighlightStyle = 82;

        public static int Theme_aviaryLensViewStyle = 83;

        public static int Theme_aviaryLoaderToastStyle = 84;

        public static int Theme_aviaryMainImagePadding = 85;

        public static int Theme_aviaryMemeButtonStyle = 86;

        public static int Theme_aviaryMemeClearButtonStyle = 87;

        public static int Theme_aviaryNavBarHeight = 88;

        public static int Theme_aviaryNavBarStyle = 89;

        public static int Theme_aviaryNavButtonApplyStyle = 90;

        public static int Theme_aviaryNavButtonStyle = 91;

        public static int Theme_aviaryNavDividerStyle = 92;

        public static int Theme_aviaryNavTitleStyle = 93;

        public static int Theme_aviaryOptionPanelBottomIndicatorStyle = 94;

        public static int Theme_aviaryOptionPanelBottomLineStyle = 95;

        public static int Theme_aviaryOptionPanelDefaultButtonStyle = 96;

        public static int Theme_aviaryOptionPanelToggleButtonStyle = 97;

        public static int Theme_aviaryOptionPanelToggleCenterButtonStyle = 98;

        public static int Theme_aviaryOptionPanelToggleLeftButtonStyle = 99;

        public static int Theme_aviaryOptionPanelToggleRightButtonStyle = 100;

        public static int Theme_aviaryOptionPanelTopIndicatorStyle = 101;

        public static int Theme_aviaryPanelDisabledStatusBackground = 102;

        public static int Theme_aviaryPreviewFillDrawableStyle = 103;

        public static int Theme_aviaryPreviewSpotDrawableStyle = 104;

        public static int Theme_aviaryPreviewSpotViewStyle = 105;

        public static int Theme_aviaryPrimaryButtonStyle = 106;

        public static int Theme_aviaryProgressBarActionBar = 107;

        public static int Theme_aviaryProgressBarActionBarHeight = 108;

        public static int Theme_aviaryProgressBarActionBarWidth = 109;

        public static int Theme_aviaryProgressBarLarge = 110;

        public static int Theme_aviaryProgressBarLargeInverse = 111;

        public static int Theme_aviaryProgressBarMedium = 112;

        public static int Theme_aviaryProgressBarMediumInverse = 113;

        public static int Theme_aviaryProgressBarSmall = 114;

        public static int Theme_aviaryProgressBarSmallInverse = 115;

        public static int Theme_aviarySecondaryButtonStyle = 116;

        public static int Theme_aviarySeekBarStyle = 117;

        public static int Theme_aviarySplashDividerWeight = 118;

        public static int Theme_aviarySplashItemWeight = 119;

        public static int Theme_aviarySymbolMinusStyle = 120;

        public static int Theme_aviarySymbolPlusStyle = 121;

        public static int Theme_aviaryTiltShiftViewStyle = 122;

        public static int Theme_aviaryToastExitAnimation = 123;

        public static int Theme_aviaryToggleButtonStyle = 124;

        public static int Theme_aviaryWheelStyle = 125;

        public static int Theme_textAppearance = 126;

        public static int Theme_textAppearanceInverted = 127;

        public static int Theme_textAppearanceLarge = 128;

        public static int Theme_textAppearanceLargeInverted = 129;

        public static int Theme_textAppearanceMedium = 130;

        public static int Theme_textAppearanceMediumInverted = 131;

        public static int Theme_textAppearanceSmall = 132;

        public static int Theme_textAppearanceSmallInverted = 133;

        public static int Theme_textAppearanceSmallNoSelection = 134;
    }

    public static final class xml {
        private xml() {}

        public static int provider_paths = 2131820544;
    }
}
