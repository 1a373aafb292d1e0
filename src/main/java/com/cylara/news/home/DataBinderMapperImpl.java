/*
 * Turns a layout id plus an inflated, tagged root view into the matching binding object for this
 * package's data-binding layouts, and also answers reverse lookups. A layout id is first
 * translated through layoutIds into a dense local number from 1 to 107. getDataBinder uses that
 * number to pick one of three bind methods. Each bind method then picks a binding class by the
 * exact tag string on the root view, so screen-size and orientation variants of one layout get
 * their own classes. getLayoutId maps a tag back to a layout id through LayoutIdLookup, and
 * convertBrIdToString names variable ids through BrNames.
 */
package com.cylara.news.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.home.databinding.FragmentPlayerBinding;
import com.cylara.news.home.databinding.FragmentWeatherForecastBinding;
import com.cylara.news.home.databinding.LayoutRadarTimelineBinding;
import com.cylara.news.home.databinding.LayoutVideoEndCardFullscreenLandBinding;
import com.cylara.news.home.databinding.UpNextVideoCardBinding;
import com.cylara.news.home.databinding.ContentCardVideoCarouselItemBinding;
import com.cylara.news.home.databinding.FragmentGalleryBinding;
import com.cylara.news.home.databinding.FragmentWeatherForecastSw600dpBinding;
import com.cylara.news.home.databinding.LayoutLocationsListItemBinding;
import com.cylara.news.home.databinding.RecommendHeaderBinding;
import com.cylara.news.home.databinding.FragmentSearchBinding;
import com.cylara.news.home.databinding.LayoutRadarTimelinePopupBinding;
import com.cylara.news.home.databinding.LayoutWeatherAlertSettingsBinding;
import com.cylara.news.home.databinding.VideoDetailLeadVideoTextBinding;
import com.cylara.news.home.databinding.ActivityDetailBinding;
import com.cylara.news.home.databinding.ActivityGalleryBinding;
import com.cylara.news.home.databinding.ContentCardVideoLargeBinding;
import com.cylara.news.home.databinding.FragmentGalleryDetailBinding;
import com.cylara.news.home.databinding.HomeTabLayoutBinding;
import com.cylara.news.home.databinding.LayoutLocationsSearchSuggestionsBinding;
import com.cylara.news.home.databinding.RecommendationVideoCardBinding;
import com.cylara.news.home.databinding.FragmentSearchNewsBinding;
import com.cylara.news.home.databinding.HomeTabLayoutSw600dpBinding;
import com.cylara.news.home.databinding.LayoutRadarTimelineSelectorBinding;
import com.cylara.news.home.databinding.LayoutWeatherAlertTabsBinding;
import com.cylara.news.home.databinding.RecommendationVideoCardLandBinding;
import com.cylara.news.home.databinding.WatchReadFloatingLayoutBinding;
import com.cylara.news.home.databinding.ActivityHomeBinding;
import com.cylara.news.home.databinding.ContentCardVideoLatestBinding;
import com.cylara.news.home.databinding.FragmentGraphTypeSelectorBinding;
import com.cylara.news.home.databinding.LayoutLocationsSearchSuggestionsItemBinding;
import com.cylara.news.home.databinding.ContentCardVideoLatestSw600dpBinding;
import com.cylara.news.home.databinding.FragmentGraphTypeSelectorSw600dpBinding;
import com.cylara.news.home.databinding.FragmentSectionBinding;
import com.cylara.news.home.databinding.LatestHeaderBinding;
import com.cylara.news.home.databinding.LayoutRadarTitleBinding;
import com.cylara.news.home.databinding.LayoutWeatherDayForecastItemBinding;
import com.cylara.news.home.databinding.RetryViewBinding;
import com.cylara.news.home.databinding.ActivityOnboardingBinding;
import com.cylara.news.home.databinding.LayoutMapTypeBinding;
import com.cylara.news.home.databinding.ActivityOnboardingSw600dpBinding;
import com.cylara.news.home.databinding.ContentCardXlargeBinding;
import com.cylara.news.home.databinding.FragmentHomeBinding;
import com.cylara.news.home.databinding.FragmentSplashBinding;
import com.cylara.news.home.databinding.LayerListItemBinding;
import com.cylara.news.home.databinding.LayoutSearchBarBinding;
import com.cylara.news.home.databinding.LayoutWeatherForecastViewBinding;
import com.cylara.news.home.databinding.SectionHeaderBinding;
import com.cylara.news.home.databinding.ActivityOnboardingLandBinding;
import com.cylara.news.home.databinding.LayoutMapsRadarGridItemBinding;
import com.cylara.news.home.databinding.ContinuingCoverageHeaderBinding;
import com.cylara.news.home.databinding.FragmentLatestNewsBinding;
import com.cylara.news.home.databinding.FragmentTopNewsBinding;
import com.cylara.news.home.databinding.LayoutBoxAdBinding;
import com.cylara.news.home.databinding.LayoutSearchBinding;
import com.cylara.news.home.databinding.LayoutWeatherGraphSelectionBinding;
import com.cylara.news.home.databinding.SeeMoreCtaBinding;
import com.cylara.news.home.databinding.AlertCardBinding;
import com.cylara.news.home.databinding.LayoutMenuItemBinding;
import com.cylara.news.home.databinding.LayoutSearchSw600dpBinding;
import com.cylara.news.home.databinding.FragmentAddLocationBinding;
import com.cylara.news.home.databinding.FragmentLocationSettingsBinding2;
import com.cylara.news.home.databinding.FragmentUnknownBinding;
import com.cylara.news.home.databinding.LayoutChartBinding;
import com.cylara.news.home.databinding.LayoutWeatherLayerLocationViewGuidelineBinding;
import com.cylara.news.home.databinding.SettingsFragmentBinding;
import com.cylara.news.home.databinding.AlertCardHeaderBinding;
import com.cylara.news.home.databinding.FragmentAddLocationSw600dpBinding;
import com.cylara.news.home.databinding.LayoutNextVideoCardBinding;
import com.cylara.news.home.databinding.LayoutSearchResultsHeaderBinding;
import com.cylara.news.home.databinding.LayoutWeatherLayerLocationViewGuidelineSw600dpBinding;
import com.cylara.news.home.databinding.FragmentMapLayerSettingsBinding2;
import com.cylara.news.home.databinding.FragmentVideoDetailBinding;
import com.cylara.news.home.databinding.LayoutFirebaseInappCardBinding;
import com.cylara.news.home.databinding.LayoutNextVideoCardSw600dpBinding;
import com.cylara.news.home.databinding.ShimmerHomeBinding;
import com.cylara.news.home.databinding.ArticleNativeComponentsBinding;
import com.cylara.news.home.databinding.FragmentAlertInboxBinding;
import com.cylara.news.home.databinding.FragmentVideoDetailLandBinding;
import com.cylara.news.home.databinding.LayoutFirebaseInappCardSw600dpBinding;
import com.cylara.news.home.databinding.LayoutSubMenuItemBinding;
import com.cylara.news.home.databinding.LayoutWeatherLocationButtonsBinding;
import com.cylara.news.home.databinding.ShimmerHomeSw600dpBinding;
import com.cylara.news.home.databinding.FragmentMessageDialogBinding;
import com.cylara.news.home.databinding.LayoutOnboardingAlertListItemBinding;
import com.cylara.news.home.databinding.ContentCardLargeBinding;
import com.cylara.news.home.databinding.FragmentAlertTagListBinding;
import com.cylara.news.home.databinding.FragmentMessageDialogSw600dpBinding;
import com.cylara.news.home.databinding.FragmentVideoHubBinding;
import com.cylara.news.home.databinding.LayoutInappMessageLcbCardViewBinding;
import com.cylara.news.home.databinding.LayoutToolbarBinding;
import com.cylara.news.home.databinding.LayoutWebviewBinding;
import com.cylara.news.home.databinding.ShimmerOnboardingBinding;
import com.cylara.news.home.databinding.LayoutOnboardingAlertTagItemBinding;
import com.cylara.news.home.databinding.ShimmerOnboardingSw600dpBinding;
import com.cylara.news.home.databinding.ContentCardLatestSmallBinding;
import com.cylara.news.home.databinding.FragmentArticleDetailBinding;
import com.cylara.news.home.databinding.FragmentNewsBinding;
import com.cylara.news.home.databinding.FragmentWarTopDialogBinding;
import com.cylara.news.home.databinding.LayoutInappMessageViewBinding;
import com.cylara.news.home.databinding.LayoutUpNextAccordionViewBinding;
import com.cylara.news.home.databinding.LoadStateItemBinding;
import com.cylara.news.home.databinding.FragmentNewsSw600dpBinding;
import com.cylara.news.home.databinding.FragmentWarTopDialogSw600dpBinding;
import com.cylara.news.home.databinding.LayoutOverlayTransparencyBinding;
import com.cylara.news.home.databinding.ToggleLayerListItemBinding;
import com.cylara.news.home.databinding.ContentCardMediumBinding;
import com.cylara.news.home.databinding.FragmentBrowserBinding;
import com.cylara.news.home.databinding.FragmentWarTopDialogLandBinding;
import com.cylara.news.home.databinding.LayoutInappMessagesBinding;
import com.cylara.news.home.databinding.LayoutVideoEndCardBinding;
import com.cylara.news.home.databinding.MoreVideosCardBinding;
import com.cylara.news.home.databinding.FragmentOnboardingBinding2;
import com.cylara.news.home.databinding.LayoutRadarLayerBinding;
import com.cylara.news.home.databinding.LayoutVideoEndCardLandBinding;
import com.cylara.news.home.databinding.TrendingCardItemBinding;
import com.cylara.news.home.databinding.ContentCardSmallBinding;
import com.cylara.news.home.databinding.FragmentDebugSettingsBinding;
import com.cylara.news.home.databinding.FragmentOnboardingSw600dpBinding;
import com.cylara.news.home.databinding.FragmentWeatherBinding;
import com.cylara.news.home.databinding.LayoutLocationBinding;
import com.cylara.news.home.databinding.LayoutVideoEndCardSw600dpBinding;
import com.cylara.news.home.databinding.MoreVideosCardThumbnailBinding;
import com.cylara.news.home.databinding.FragmentOnboardingLandBinding;
import com.cylara.news.home.databinding.FragmentWeatherSw600dpBinding;
import com.cylara.news.home.databinding.LayoutRadarOverlayBinding;
import com.cylara.news.home.databinding.UnkownItemBinding;
import com.cylara.news.home.databinding.ContentCardVideoCarouselBinding;
import com.cylara.news.home.databinding.FragmentDetailBinding;
import com.cylara.news.home.databinding.LayoutLocationsListBinding;
import com.cylara.news.home.databinding.LayoutVideoEndCardFullscreenBinding;
import com.cylara.news.home.databinding.RecentSearchItemsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table it reads is static, so any two instances behave the same.
 * Failed lookups and failed builds behave differently. An unknown layout id or tag gives null or
 * 0. A known layout id whose view has no tag, or a tag no branch accepts, throws. Callers must be
 * ready for both outcomes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers run from 1 to 107 with no gaps. They start at 1 because layoutIds.get returns 0
   * for an absent key, so 0 can only mean that the layout is not handled here. The number also
   * fixes which bind method serves the layout: (value - 1) / 50 gives 0 for 1–50, 1 for 51–100 and
   * 2 for 101–107. Renumbering a layout can therefore move its case to a different method.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  private static final int LAYOUT_ACTIVITYGALLERY = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  /**
   * activity_onboarding has three tag variants: layout, layout-sw600dp and layout-sw600dp-land.
   * All three share this one local number. The tag, not the number, decides which of the three
   * binding classes is built.
   */
  private static final int LAYOUT_ACTIVITYONBOARDING = 4;

  private static final int LAYOUT_ALERTCARD = 5;

  private static final int LAYOUT_ALERTCARDHEADER = 6;

  private static final int LAYOUT_ARTICLENATIVECOMPONENTS = 7;

  private static final int LAYOUT_CONTENTCARDLARGE = 8;

  private static final int LAYOUT_CONTENTCARDLATESTSMALL = 9;

  private static final int LAYOUT_CONTENTCARDMEDIUM = 10;

  private static final int LAYOUT_CONTENTCARDSMALL = 11;

  private static final int LAYOUT_CONTENTCARDVIDEOCAROUSEL = 12;

  private static final int LAYOUT_CONTENTCARDVIDEOCAROUSELITEM = 13;

  private static final int LAYOUT_CONTENTCARDVIDEOLARGE = 14;

  private static final int LAYOUT_CONTENTCARDVIDEOLATEST = 15;

  private static final int LAYOUT_CONTENTCARDXLARGE = 16;

  private static final int LAYOUT_CONTINUINGCOVERAGEHEADER = 17;

  private static final int LAYOUT_FRAGMENTADDLOCATION = 18;

  private static final int LAYOUT_FRAGMENTALERTINBOX = 19;

  private static final int LAYOUT_FRAGMENTALERTTAGLIST = 20;

  private static final int LAYOUT_FRAGMENTARTICLEDETAIL = 21;

  private static final int LAYOUT_FRAGMENTBROWSER = 22;

  private static final int LAYOUT_FRAGMENTDEBUGSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTDETAIL = 24;

  private static final int LAYOUT_FRAGMENTGALLERY = 25;

  private static final int LAYOUT_FRAGMENTGALLERYDETAIL = 26;

  private static final int LAYOUT_FRAGMENTGRAPHTYPESELECTOR = 27;

  private static final int LAYOUT_FRAGMENTHOME = 28;

  private static final int LAYOUT_FRAGMENTLATESTNEWS = 29;

  private static final int LAYOUT_FRAGMENTLOCATIONSETTINGS = 30;

  private static final int LAYOUT_FRAGMENTMAPLAYERSETTINGS = 31;

  private static final int LAYOUT_FRAGMENTMESSAGEDIALOG = 32;

  private static final int LAYOUT_FRAGMENTNEWS = 33;

  private static final int LAYOUT_FRAGMENTONBOARDING = 34;

  private static final int LAYOUT_FRAGMENTPLAYER = 35;

  private static final int LAYOUT_FRAGMENTSEARCH = 36;

  private static final int LAYOUT_FRAGMENTSEARCHNEWS = 37;

  private static final int LAYOUT_FRAGMENTSECTION = 38;

  private static final int LAYOUT_FRAGMENTSPLASH = 39;

  private static final int LAYOUT_FRAGMENTTOPNEWS = 40;

  private static final int LAYOUT_FRAGMENTUNKNOWN = 41;

  private static final int LAYOUT_FRAGMENTVIDEODETAIL = 42;

  private static final int LAYOUT_FRAGMENTVIDEOHUB = 43;

  private static final int LAYOUT_FRAGMENTWARTOPDIALOG = 44;

  private static final int LAYOUT_FRAGMENTWEATHER = 45;

  private static final int LAYOUT_FRAGMENTWEATHERFORECAST = 46;

  private static final int LAYOUT_HOMETABLAYOUT = 47;

  private static final int LAYOUT_LATESTHEADER = 48;

  private static final int LAYOUT_LAYERLISTITEM = 49;

  /**
   * Highest number in the first group: (50 - 1) / 50 = 0, so layout_box_ad is served by
   * bindLayouts1To50, even though 50 / 50 alone would give 1. The minus one keeps each multiple of
   * 50 at the end of its own group.
   */
  private static final int LAYOUT_LAYOUTBOXAD = 50;

  /**
   * First number of the second group: (51 - 1) / 50 = 1, which routes layout_chart to
   * bindLayouts51To100.
   */
  private static final int LAYOUT_LAYOUTCHART = 51;

  private static final int LAYOUT_LAYOUTFIREBASEINAPPCARD = 52;

  private static final int LAYOUT_LAYOUTINAPPMESSAGELCBCARDVIEW = 53;

  private static final int LAYOUT_LAYOUTINAPPMESSAGEVIEW = 54;

  private static final int LAYOUT_LAYOUTINAPPMESSAGES = 55;

  private static final int LAYOUT_LAYOUTLOCATION = 56;

  /**
   * First of seven layouts whose binding is constructed from a View array. Only these seven can be
   * built by the View[] overload of getDataBinder. The single-view path wraps the view in a
   * one-element array for them.
   */
  private static final int LAYOUT_LAYOUTLOCATIONSLIST = 57;

  private static final int LAYOUT_LAYOUTLOCATIONSLISTITEM = 58;

  private static final int LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONS = 59;

  private static final int LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONSITEM = 60;

  private static final int LAYOUT_LAYOUTMAPTYPE = 61;

  private static final int LAYOUT_LAYOUTMAPSRADARGRIDITEM = 62;

  private static final int LAYOUT_LAYOUTMENUITEM = 63;

  private static final int LAYOUT_LAYOUTNEXTVIDEOCARD = 64;

  private static final int LAYOUT_LAYOUTONBOARDINGALERTLISTITEM = 65;

  private static final int LAYOUT_LAYOUTONBOARDINGALERTTAGITEM = 66;

  private static final int LAYOUT_LAYOUTOVERLAYTRANSPARENCY = 67;

  private static final int LAYOUT_LAYOUTRADARLAYER = 68;

  private static final int LAYOUT_LAYOUTRADAROVERLAY = 69;

  private static final int LAYOUT_LAYOUTRADARTIMELINE = 70;

  private static final int LAYOUT_LAYOUTRADARTIMELINEPOPUP = 71;

  private static final int LAYOUT_LAYOUTRADARTIMELINESELECTOR = 72;

  private static final int LAYOUT_LAYOUTRADARTITLE = 73;

  private static final int LAYOUT_LAYOUTSEARCH = 74;

  private static final int LAYOUT_LAYOUTSEARCHBAR = 75;

  private static final int LAYOUT_LAYOUTSEARCHRESULTSHEADER = 76;

  private static final int LAYOUT_LAYOUTSUBMENUITEM = 77;

  private static final int LAYOUT_LAYOUTTOOLBAR = 78;

  private static final int LAYOUT_LAYOUTUPNEXTACCORDIONVIEW = 79;

  private static final int LAYOUT_LAYOUTVIDEOENDCARD = 80;

  private static final int LAYOUT_LAYOUTVIDEOENDCARDFULLSCREEN = 81;

  private static final int LAYOUT_LAYOUTWEATHERALERTSETTINGS = 82;

  private static final int LAYOUT_LAYOUTWEATHERALERTTABS = 83;

  private static final int LAYOUT_LAYOUTWEATHERDAYFORECASTITEM = 84;

  private static final int LAYOUT_LAYOUTWEATHERFORECASTVIEW = 85;

  /**
   * Last of the seven View-array layouts. The others are numbered 57, 59, 79, 82, 83 and 85, and
   * all sit in the second group, so all of their single-view cases are in bindLayouts51To100.
   */
  private static final int LAYOUT_LAYOUTWEATHERGRAPHSELECTION = 86;

  private static final int LAYOUT_LAYOUTWEATHERLAYERLOCATIONVIEWGUIDELINE = 87;

  private static final int LAYOUT_LAYOUTWEATHERLOCATIONBUTTONS = 88;

  private static final int LAYOUT_LAYOUTWEBVIEW = 89;

  private static final int LAYOUT_LOADSTATEITEM = 90;

  private static final int LAYOUT_MOREVIDEOSCARD = 91;

  private static final int LAYOUT_MOREVIDEOSCARDTHUMBNAIL = 92;

  private static final int LAYOUT_RECENTSEARCHITEMS = 93;

  private static final int LAYOUT_RECOMMENDHEADER = 94;

  private static final int LAYOUT_RECOMMENDATIONVIDEOCARD = 95;

  private static final int LAYOUT_RETRYVIEW = 96;

  private static final int LAYOUT_SECTIONHEADER = 97;

  private static final int LAYOUT_SEEMORECTA = 98;

  private static final int LAYOUT_SETTINGSFRAGMENT = 99;

  /**
   * Last number of the second group: (100 - 1) / 50 = 1, so shimmer_home stays in
   * bindLayouts51To100.
   */
  private static final int LAYOUT_SHIMMERHOME = 100;

  /**
   * (101 - 1) / 50 = 2, which makes this the first layout served by bindLayouts101To107.
   */
  private static final int LAYOUT_SHIMMERONBOARDING = 101;

  private static final int LAYOUT_TOGGLELAYERLISTITEM = 102;

  private static final int LAYOUT_TRENDINGCARDITEM = 103;

  private static final int LAYOUT_UNKOWNITEM = 104;

  private static final int LAYOUT_UPNEXTVIDEOCARD = 105;

  private static final int LAYOUT_VIDEODETAILLEADVIDEOTEXT = 106;

  /**
   * Highest local number. A layout added as 108 through 150 would still get clsId 2 and be routed
   * to bindLayouts101To107. At 151 the quotient becomes 3, which no case in getDataBinder handles,
   * so the call would end in null.
   */
  private static final int LAYOUT_WATCHREADFLOATINGLAYOUT = 107;

  /**
   * Keyed by HomeLayout layout id, valued by local number. The initial capacity of 107 equals the
   * number of puts in the static block below. It is public, so other classes can read it.
   * getDataBinder relies on an absent id reading as 0.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(107);

  static {
    // Each put links one layout id to its local number. A layout gets one entry even when it has
    // several tag variants, because all variants share the id; telling them apart is left to the
    // tag checks in the bind methods.
    layoutIds.put(HomeLayout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    layoutIds.put(HomeLayout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    layoutIds.put(HomeLayout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(HomeLayout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    layoutIds.put(HomeLayout.alert_card, LAYOUT_ALERTCARD);
    layoutIds.put(HomeLayout.alert_card_header, LAYOUT_ALERTCARDHEADER);
    layoutIds.put(HomeLayout.article_native_components, LAYOUT_ARTICLENATIVECOMPONENTS);
    layoutIds.put(HomeLayout.content_card_large, LAYOUT_CONTENTCARDLARGE);
    layoutIds.put(HomeLayout.content_card_latest_small, LAYOUT_CONTENTCARDLATESTSMALL);
    layoutIds.put(HomeLayout.content_card_medium, LAYOUT_CONTENTCARDMEDIUM);
    layoutIds.put(HomeLayout.content_card_small, LAYOUT_CONTENTCARDSMALL);
    layoutIds.put(HomeLayout.content_card_video_carousel, LAYOUT_CONTENTCARDVIDEOCAROUSEL);
    layoutIds.put(HomeLayout.content_card_video_carousel_item, LAYOUT_CONTENTCARDVIDEOCAROUSELITEM);
    layoutIds.put(HomeLayout.content_card_video_large, LAYOUT_CONTENTCARDVIDEOLARGE);
    layoutIds.put(HomeLayout.content_card_video_latest, LAYOUT_CONTENTCARDVIDEOLATEST);
    layoutIds.put(HomeLayout.content_card_xlarge, LAYOUT_CONTENTCARDXLARGE);
    layoutIds.put(HomeLayout.continuing_coverage_header, LAYOUT_CONTINUINGCOVERAGEHEADER);
    layoutIds.put(HomeLayout.fragment_add_location, LAYOUT_FRAGMENTADDLOCATION);
    layoutIds.put(HomeLayout.fragment_alert_inbox, LAYOUT_FRAGMENTALERTINBOX);
    layoutIds.put(HomeLayout.fragment_alert_tag_list, LAYOUT_FRAGMENTALERTTAGLIST);
    layoutIds.put(HomeLayout.fragment_article_detail, LAYOUT_FRAGMENTARTICLEDETAIL);
    layoutIds.put(HomeLayout.fragment_browser, LAYOUT_FRAGMENTBROWSER);
    layoutIds.put(HomeLayout.fragment_debug_settings, LAYOUT_FRAGMENTDEBUGSETTINGS);
    layoutIds.put(HomeLayout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    layoutIds.put(HomeLayout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    layoutIds.put(HomeLayout.fragment_gallery_detail, LAYOUT_FRAGMENTGALLERYDETAIL);
    layoutIds.put(HomeLayout.fragment_graph_type_selector, LAYOUT_FRAGMENTGRAPHTYPESELECTOR);
    layoutIds.put(HomeLayout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(HomeLayout.fragment_latest_news, LAYOUT_FRAGMENTLATESTNEWS);
    layoutIds.put(HomeLayout.fragment_location_settings, LAYOUT_FRAGMENTLOCATIONSETTINGS);
    layoutIds.put(HomeLayout.fragment_map_layer_settings, LAYOUT_FRAGMENTMAPLAYERSETTINGS);
    layoutIds.put(HomeLayout.fragment_message_dialog, LAYOUT_FRAGMENTMESSAGEDIALOG);
    layoutIds.put(HomeLayout.fragment_news, LAYOUT_FRAGMENTNEWS);
    layoutIds.put(HomeLayout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    layoutIds.put(HomeLayout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    layoutIds.put(HomeLayout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIds.put(HomeLayout.fragment_search_news, LAYOUT_FRAGMENTSEARCHNEWS);
    layoutIds.put(HomeLayout.fragment_section, LAYOUT_FRAGMENTSECTION);
    layoutIds.put(HomeLayout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutIds.put(HomeLayout.fragment_top_news, LAYOUT_FRAGMENTTOPNEWS);
    layoutIds.put(HomeLayout.fragment_unknown, LAYOUT_FRAGMENTUNKNOWN);
    layoutIds.put(HomeLayout.fragment_video_detail, LAYOUT_FRAGMENTVIDEODETAIL);
    layoutIds.put(HomeLayout.fragment_video_hub, LAYOUT_FRAGMENTVIDEOHUB);
    layoutIds.put(HomeLayout.fragment_war_top_dialog, LAYOUT_FRAGMENTWARTOPDIALOG);
    layoutIds.put(HomeLayout.fragment_weather, LAYOUT_FRAGMENTWEATHER);
    layoutIds.put(HomeLayout.fragment_weather_forecast, LAYOUT_FRAGMENTWEATHERFORECAST);
    layoutIds.put(HomeLayout.home_tab_layout, LAYOUT_HOMETABLAYOUT);
    layoutIds.put(HomeLayout.latest_header, LAYOUT_LATESTHEADER);
    layoutIds.put(HomeLayout.layer_list_item, LAYOUT_LAYERLISTITEM);
    layoutIds.put(HomeLayout.layout_box_ad, LAYOUT_LAYOUTBOXAD);
    layoutIds.put(HomeLayout.layout_chart, LAYOUT_LAYOUTCHART);
    layoutIds.put(HomeLayout.layout_firebase_inapp_card, LAYOUT_LAYOUTFIREBASEINAPPCARD);
    layoutIds.put(HomeLayout.layout_inapp_message_lcb_card_view, LAYOUT_LAYOUTINAPPMESSAGELCBCARDVIEW);
    layoutIds.put(HomeLayout.layout_inapp_message_view, LAYOUT_LAYOUTINAPPMESSAGEVIEW);
    layoutIds.put(HomeLayout.layout_inapp_messages, LAYOUT_LAYOUTINAPPMESSAGES);
    layoutIds.put(HomeLayout.layout_location, LAYOUT_LAYOUTLOCATION);
    // layout_locations_list is entered like any other layout. Whether its binding is built from
    // one view or from an array depends on which getDataBinder overload is called, not on this
    // table.
    layoutIds.put(HomeLayout.layout_locations_list, LAYOUT_LAYOUTLOCATIONSLIST);
    layoutIds.put(HomeLayout.layout_locations_list_item, LAYOUT_LAYOUTLOCATIONSLISTITEM);
    layoutIds.put(HomeLayout.layout_locations_search_suggestions, LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONS);
    layoutIds.put(HomeLayout.layout_locations_search_suggestions_item, LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONSITEM);
    layoutIds.put(HomeLayout.layout_map_type, LAYOUT_LAYOUTMAPTYPE);
    layoutIds.put(HomeLayout.layout_maps_radar_grid_item, LAYOUT_LAYOUTMAPSRADARGRIDITEM);
    layoutIds.put(HomeLayout.layout_menu_item, LAYOUT_LAYOUTMENUITEM);
    layoutIds.put(HomeLayout.layout_next_video_card, LAYOUT_LAYOUTNEXTVIDEOCARD);
    layoutIds.put(HomeLayout.layout_onboarding_alert_list_item, LAYOUT_LAYOUTONBOARDINGALERTLISTITEM);
    layoutIds.put(HomeLayout.layout_onboarding_alert_tag_item, LAYOUT_LAYOUTONBOARDINGALERTTAGITEM);
    layoutIds.put(HomeLayout.layout_overlay_transparency, LAYOUT_LAYOUTOVERLAYTRANSPARENCY);
    layoutIds.put(HomeLayout.layout_radar_layer, LAYOUT_LAYOUTRADARLAYER);
    layoutIds.put(HomeLayout.layout_radar_overlay, LAYOUT_LAYOUTRADAROVERLAY);
    layoutIds.put(HomeLayout.layout_radar_timeline, LAYOUT_LAYOUTRADARTIMELINE);
    layoutIds.put(HomeLayout.layout_radar_timeline_popup, LAYOUT_LAYOUTRADARTIMELINEPOPUP);
    layoutIds.put(HomeLayout.layout_radar_timeline_selector, LAYOUT_LAYOUTRADARTIMELINESELECTOR);
    layoutIds.put(HomeLayout.layout_radar_title, LAYOUT_LAYOUTRADARTITLE);
    layoutIds.put(HomeLayout.layout_search, LAYOUT_LAYOUTSEARCH);
    layoutIds.put(HomeLayout.layout_search_bar, LAYOUT_LAYOUTSEARCHBAR);
    layoutIds.put(HomeLayout.layout_search_results_header, LAYOUT_LAYOUTSEARCHRESULTSHEADER);
    layoutIds.put(HomeLayout.layout_sub_menu_item, LAYOUT_LAYOUTSUBMENUITEM);
    layoutIds.put(HomeLayout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    layoutIds.put(HomeLayout.layout_up_next_accordion_view, LAYOUT_LAYOUTUPNEXTACCORDIONVIEW);
    layoutIds.put(HomeLayout.layout_video_end_card, LAYOUT_LAYOUTVIDEOENDCARD);
    layoutIds.put(HomeLayout.layout_video_end_card_fullscreen, LAYOUT_LAYOUTVIDEOENDCARDFULLSCREEN);
    layoutIds.put(HomeLayout.layout_weather_alert_settings, LAYOUT_LAYOUTWEATHERALERTSETTINGS);
    layoutIds.put(HomeLayout.layout_weather_alert_tabs, LAYOUT_LAYOUTWEATHERALERTTABS);
    layoutIds.put(HomeLayout.layout_weather_day_forecast_item, LAYOUT_LAYOUTWEATHERDAYFORECASTITEM);
    layoutIds.put(HomeLayout.layout_weather_forecast_view, LAYOUT_LAYOUTWEATHERFORECASTVIEW);
    layoutIds.put(HomeLayout.layout_weather_graph_selection, LAYOUT_LAYOUTWEATHERGRAPHSELECTION);
    layoutIds.put(HomeLayout.layout_weather_layer_location_view_guideline, LAYOUT_LAYOUTWEATHERLAYERLOCATIONVIEWGUIDELINE);
    layoutIds.put(HomeLayout.layout_weather_location_buttons, LAYOUT_LAYOUTWEATHERLOCATIONBUTTONS);
    layoutIds.put(HomeLayout.layout_webview, LAYOUT_LAYOUTWEBVIEW);
    layoutIds.put(HomeLayout.load_state_item, LAYOUT_LOADSTATEITEM);
    layoutIds.put(HomeLayout.more_videos_card, LAYOUT_MOREVIDEOSCARD);
    layoutIds.put(HomeLayout.more_videos_card_thumbnail, LAYOUT_MOREVIDEOSCARDTHUMBNAIL);
    layoutIds.put(HomeLayout.recent_search_items, LAYOUT_RECENTSEARCHITEMS);
    layoutIds.put(HomeLayout.recommend_header, LAYOUT_RECOMMENDHEADER);
    layoutIds.put(HomeLayout.recommendation_video_card, LAYOUT_RECOMMENDATIONVIDEOCARD);
    layoutIds.put(HomeLayout.retry_view, LAYOUT_RETRYVIEW);
    layoutIds.put(HomeLayout.section_header, LAYOUT_SECTIONHEADER);
    layoutIds.put(HomeLayout.see_more_cta, LAYOUT_SEEMORECTA);
    layoutIds.put(HomeLayout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    layoutIds.put(HomeLayout.shimmer_home, LAYOUT_SHIMMERHOME);
    layoutIds.put(HomeLayout.shimmer_onboarding, LAYOUT_SHIMMERONBOARDING);
    layoutIds.put(HomeLayout.toggle_layer_list_item, LAYOUT_TOGGLELAYERLISTITEM);
    layoutIds.put(HomeLayout.trending_card_item, LAYOUT_TRENDINGCARDITEM);
    layoutIds.put(HomeLayout.unkown_item, LAYOUT_UNKOWNITEM);
    layoutIds.put(HomeLayout.up_next_video_card, LAYOUT_UPNEXTVIDEOCARD);
    layoutIds.put(HomeLayout.video_detail_lead_video_text, LAYOUT_VIDEODETAILLEADVIDEOTEXT);
    // Last of the 107 entries. The puts must keep matching the constants: a layout left out of
    // this block reads as 0, and every getDataBinder call for it returns null.
    layoutIds.put(HomeLayout.watch_read_floating_layout, LAYOUT_WATCHREADFLOATINGLAYOUT);
  }

  /**
   * Builds the binding for a single root view. It translates the layout id to a local number
   * through layoutIds, picks a bind method with (n - 1) / 50, then lets that method choose the
   * concrete class by tag. A layout id unknown here returns null without touching the view. A
   * known id requires a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not put in the static block, and the next check turns
    // that into the null result.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read only inside this branch, so a view whose layout id is unknown here is never
    // inspected.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An absent tag is fatal for a known layout, because the bind methods need the tag to choose
      // a class. The RuntimeException ends the call instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 across the bind methods.
      int clsId = (localizedLayoutId - 1) / 50;
      // Worked example: fragment_news has local number 33, and (33 - 1) / 50 = 0, so case 0 runs.
      // layout_chart has 51, giving 1. watch_read_floating_layout has 107, giving (107 - 1) / 50 =
      // 2.
      switch(clsId) {
        case 0: {
          // Handles local numbers 1–50. For fragment_news, a tag of layout-sw600dp/fragment_news_0
          // returns FragmentNewsSw600dpBinding, while layout/fragment_news_0 returns
          // FragmentNewsBinding.
          return bindLayouts1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Handles 51–100, which includes the single-view entry for all seven View-array layouts.
          return bindLayouts51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          // Handles the last seven local numbers, 101–107.
          return bindLayouts101To107(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids and for a clsId with no case. A bind method that matches no
    // case also returns null, and the returns above pass that back unchanged.
    return null;
  }

  /**
   * Builds a binding from several root views. Only the seven layouts constructed from a View array
   * have cases here. Any other known layout falls out of the switch and returns null instead of
   * throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked. The tags of views[1] onward are not
      // examined here, and the whole array goes to the binding constructor.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No group split here. With only seven cases, one switch covers local numbers 57, 59, 79,
      // 82, 83, 85 and 86 directly.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag, from the plain layout folder, so these layouts have
        // no size or orientation variants to choose between. Any other tag throws, and the message
        // includes the received value.
        case  LAYOUT_LAYOUTLOCATIONSLIST: {
          if ("layout/layout_locations_list_0".equals(tag)) {
            return new LayoutLocationsListBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_locations_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONS: {
          if ("layout/layout_locations_search_suggestions_0".equals(tag)) {
            return new LayoutLocationsSearchSuggestionsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_locations_search_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUPNEXTACCORDIONVIEW: {
          if ("layout/layout_up_next_accordion_view_0".equals(tag)) {
            return new LayoutUpNextAccordionViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_up_next_accordion_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERALERTSETTINGS: {
          if ("layout/layout_weather_alert_settings_0".equals(tag)) {
            return new LayoutWeatherAlertSettingsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_weather_alert_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERALERTTABS: {
          if ("layout/layout_weather_alert_tabs_0".equals(tag)) {
            return new LayoutWeatherAlertTabsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_weather_alert_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERFORECASTVIEW: {
          if ("layout/layout_weather_forecast_view_0".equals(tag)) {
            return new LayoutWeatherForecastViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_weather_forecast_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERGRAPHSELECTION: {
          if ("layout/layout_weather_graph_selection_0".equals(tag)) {
            return new LayoutWeatherGraphSelectionBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_weather_graph_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id is unknown, or when it belongs to a layout without a View-array binding.
    // For example, activity_home (local number 3) passed through this overload ends here.
    return null;
  }

  /**
   * Serves local numbers 1–50 and expects the caller to have checked that the tag is non-null.
   * Called with a number outside that range, it matches no case and returns null. Each case tests
   * the tag with "literal".equals(tag). A null or non-String tag therefore fails every comparison
   * and ends in that layout's IllegalArgumentException instead of a NullPointerException.
   */
  public final ViewDataBinding bindLayouts1To50(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // A single-variant layout like this one accepts only the plain layout folder tag. Any
        // other tag throws, naming both the layout and the tag received, for example one from a
        // new layout-sw600dp copy of the file.
        case  LAYOUT_ACTIVITYDETAIL: {
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Three variants, tried in the order sw600dp, sw600dp-land, then plain. The order does not
        // affect the outcome, because each test is an exact string match and at most one can
        // succeed. layout-sw600dp-land/activity_onboarding_0 builds ActivityOnboardingLandBinding,
        // never the sw600dp class.
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout-sw600dp/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingSw600dpBinding(component, view);
          }
          if ("layout-sw600dp-land/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingLandBinding(component, view);
          }
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTCARD: {
          if ("layout/alert_card_0".equals(tag)) {
            return new AlertCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTCARDHEADER: {
          if ("layout/alert_card_header_0".equals(tag)) {
            return new AlertCardHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_card_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLENATIVECOMPONENTS: {
          if ("layout/article_native_components_0".equals(tag)) {
            return new ArticleNativeComponentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for article_native_components is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDLARGE: {
          if ("layout/content_card_large_0".equals(tag)) {
            return new ContentCardLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_large is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDLATESTSMALL: {
          if ("layout/content_card_latest_small_0".equals(tag)) {
            return new ContentCardLatestSmallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_latest_small is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDMEDIUM: {
          if ("layout/content_card_medium_0".equals(tag)) {
            return new ContentCardMediumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_medium is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDSMALL: {
          if ("layout/content_card_small_0".equals(tag)) {
            return new ContentCardSmallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_small is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDVIDEOCAROUSEL: {
          if ("layout/content_card_video_carousel_0".equals(tag)) {
            return new ContentCardVideoCarouselBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_video_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDVIDEOCAROUSELITEM: {
          if ("layout/content_card_video_carousel_item_0".equals(tag)) {
            return new ContentCardVideoCarouselItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_video_carousel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDVIDEOLARGE: {
          if ("layout/content_card_video_large_0".equals(tag)) {
            return new ContentCardVideoLargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_video_large is invalid. Received: " + tag);
        }
        // Two variants: a layout-sw600dp tag yields ContentCardVideoLatestSw600dpBinding, and the
        // plain tag yields ContentCardVideoLatestBinding. Android picks the sw600dp folder on
        // devices whose smallest width is at least 600dp, so the view's tag tells which file was
        // inflated.
        case  LAYOUT_CONTENTCARDVIDEOLATEST: {
          if ("layout-sw600dp/content_card_video_latest_0".equals(tag)) {
            return new ContentCardVideoLatestSw600dpBinding(component, view);
          }
          if ("layout/content_card_video_latest_0".equals(tag)) {
            return new ContentCardVideoLatestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_video_latest is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCARDXLARGE: {
          if ("layout/content_card_xlarge_0".equals(tag)) {
            return new ContentCardXlargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_card_xlarge is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUINGCOVERAGEHEADER: {
          if ("layout/continuing_coverage_header_0".equals(tag)) {
            return new ContinuingCoverageHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for continuing_coverage_header is invalid. Received: " + tag);
        }
        // Here the plain variant is tested before the sw600dp one, the reverse of fragment_news.
        // Since every test is an exact match, the order changes nothing.
        case  LAYOUT_FRAGMENTADDLOCATION: {
          if ("layout/fragment_add_location_0".equals(tag)) {
            return new FragmentAddLocationBinding(component, view);
          }
          if ("layout-sw600dp/fragment_add_location_0".equals(tag)) {
            return new FragmentAddLocationSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTINBOX: {
          if ("layout/fragment_alert_inbox_0".equals(tag)) {
            return new FragmentAlertInboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_inbox is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTTAGLIST: {
          if ("layout/fragment_alert_tag_list_0".equals(tag)) {
            return new FragmentAlertTagListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert_tag_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLEDETAIL: {
          if ("layout/fragment_article_detail_0".equals(tag)) {
            return new FragmentArticleDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROWSER: {
          if ("layout/fragment_browser_0".equals(tag)) {
            return new FragmentBrowserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUGSETTINGS: {
          if ("layout/fragment_debug_settings_0".equals(tag)) {
            return new FragmentDebugSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if ("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERYDETAIL: {
          if ("layout/fragment_gallery_detail_0".equals(tag)) {
            return new FragmentGalleryDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery_detail is invalid. Received: " + tag);
        }
        // Both tags for this layout also appear in LayoutIdLookup, so getLayoutId returns the same
        // layout id whichever variant was inflated.
        case  LAYOUT_FRAGMENTGRAPHTYPESELECTOR: {
          if ("layout/fragment_graph_type_selector_0".equals(tag)) {
            return new FragmentGraphTypeSelectorBinding(component, view);
          }
          if ("layout-sw600dp/fragment_graph_type_selector_0".equals(tag)) {
            return new FragmentGraphTypeSelectorSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_graph_type_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLATESTNEWS: {
          if ("layout/fragment_latest_news_0".equals(tag)) {
            return new FragmentLatestNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_latest_news is invalid. Received: " + tag);
        }
        // The fragment_location_settings tag builds FragmentLocationSettingsBinding2. The class
        // name carries a suffix the layout name lacks, so a search by layout name alone will not
        // find the class.
        case  LAYOUT_FRAGMENTLOCATIONSETTINGS: {
          if ("layout/fragment_location_settings_0".equals(tag)) {
            return new FragmentLocationSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPLAYERSETTINGS: {
          if ("layout/fragment_map_layer_settings_0".equals(tag)) {
            return new FragmentMapLayerSettingsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_layer_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDIALOG: {
          if ("layout/fragment_message_dialog_0".equals(tag)) {
            return new FragmentMessageDialogBinding(component, view);
          }
          if ("layout-sw600dp/fragment_message_dialog_0".equals(tag)) {
            return new FragmentMessageDialogSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout-sw600dp/fragment_news_0".equals(tag)) {
            return new FragmentNewsSw600dpBinding(component, view);
          }
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        // Three variants again, here ordered sw600dp-land, plain, sw600dp. The plain tag builds
        // FragmentOnboardingBinding2, which carries the same suffix as the location settings and
        // map layer settings bindings.
        case  LAYOUT_FRAGMENTONBOARDING: {
          if ("layout-sw600dp-land/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingLandBinding(component, view);
          }
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingBinding2(component, view);
          }
          if ("layout-sw600dp/fragment_onboarding_0".equals(tag)) {
            return new FragmentOnboardingSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHNEWS: {
          if ("layout/fragment_search_news_0".equals(tag)) {
            return new FragmentSearchNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECTION: {
          if ("layout/fragment_section_0".equals(tag)) {
            return new FragmentSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_section is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPNEWS: {
          if ("layout/fragment_top_news_0".equals(tag)) {
            return new FragmentTopNewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNKNOWN: {
          if ("layout/fragment_unknown_0".equals(tag)) {
            return new FragmentUnknownBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unknown is invalid. Received: " + tag);
        }
        // Only two variants: sw600dp-land and plain. A tag of
        // layout-sw600dp/fragment_video_detail_0 has no branch and throws. It has no
        // LayoutIdLookup entry either, so getLayoutId returns 0 for it.
        case  LAYOUT_FRAGMENTVIDEODETAIL: {
          if ("layout-sw600dp-land/fragment_video_detail_0".equals(tag)) {
            return new FragmentVideoDetailLandBinding(component, view);
          }
          if ("layout/fragment_video_detail_0".equals(tag)) {
            return new FragmentVideoDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOHUB: {
          if ("layout/fragment_video_hub_0".equals(tag)) {
            return new FragmentVideoHubBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_hub is invalid. Received: " + tag);
        }
        // Three classes for one layout. The sw600dp-land tag builds
        // FragmentWarTopDialogLandBinding, the plain tag FragmentWarTopDialogBinding, and the
        // sw600dp tag FragmentWarTopDialogSw600dpBinding.
        case  LAYOUT_FRAGMENTWARTOPDIALOG: {
          if ("layout-sw600dp-land/fragment_war_top_dialog_0".equals(tag)) {
            return new FragmentWarTopDialogLandBinding(component, view);
          }
          if ("layout/fragment_war_top_dialog_0".equals(tag)) {
            return new FragmentWarTopDialogBinding(component, view);
          }
          if ("layout-sw600dp/fragment_war_top_dialog_0".equals(tag)) {
            return new FragmentWarTopDialogSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_war_top_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHER: {
          if ("layout/fragment_weather_0".equals(tag)) {
            return new FragmentWeatherBinding(component, view);
          }
          if ("layout-sw600dp/fragment_weather_0".equals(tag)) {
            return new FragmentWeatherSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEATHERFORECAST: {
          if ("layout-sw600dp/fragment_weather_forecast_0".equals(tag)) {
            return new FragmentWeatherForecastSw600dpBinding(component, view);
          }
          if ("layout/fragment_weather_forecast_0".equals(tag)) {
            return new FragmentWeatherForecastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weather_forecast is invalid. Received: " + tag);
        }
        // sw600dp is checked first, plain second. The two results are different classes, so the
        // returned ViewDataBinding for home_tab_layout can be either, depending on which file the
        // device inflated.
        case  LAYOUT_HOMETABLAYOUT: {
          if ("layout-sw600dp/home_tab_layout_0".equals(tag)) {
            return new HomeTabLayoutSw600dpBinding(component, view);
          }
          if ("layout/home_tab_layout_0".equals(tag)) {
            return new HomeTabLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LATESTHEADER: {
          if ("layout/latest_header_0".equals(tag)) {
            return new LatestHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for latest_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYERLISTITEM: {
          if ("layout/layer_list_item_0".equals(tag)) {
            return new LayerListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layer_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOXAD: {
          if ("layout/layout_box_ad_0".equals(tag)) {
            return new LayoutBoxAdBinding(component, view);
          }
          // Reaching this throw means the layout id is known but the view came from a file whose
          // tag has no branch above.
          throw new IllegalArgumentException("The tag for layout_box_ad is invalid. Received: " + tag);
        }
    }
    // Returned only for numbers outside 1–50, since every case above either returns or throws.
    return null;
  }

  /**
   * Serves local numbers 51–100 under the same rules as bindLayouts1To50. It also builds all seven
   * View-array bindings from a single view by wrapping it in a one-element array. This lets those
   * layouts work through either getDataBinder overload.
   */
  public final ViewDataBinding bindLayouts51To100(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTCHART: {
          if ("layout/layout_chart_0".equals(tag)) {
            return new LayoutChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFIREBASEINAPPCARD: {
          if ("layout-sw600dp/layout_firebase_inapp_card_0".equals(tag)) {
            return new LayoutFirebaseInappCardSw600dpBinding(component, view);
          }
          if ("layout/layout_firebase_inapp_card_0".equals(tag)) {
            return new LayoutFirebaseInappCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_firebase_inapp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINAPPMESSAGELCBCARDVIEW: {
          if ("layout/layout_inapp_message_lcb_card_view_0".equals(tag)) {
            return new LayoutInappMessageLcbCardViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inapp_message_lcb_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINAPPMESSAGEVIEW: {
          if ("layout/layout_inapp_message_view_0".equals(tag)) {
            return new LayoutInappMessageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inapp_message_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINAPPMESSAGES: {
          if ("layout/layout_inapp_messages_0".equals(tag)) {
            return new LayoutInappMessagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inapp_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCATION: {
          if ("layout/layout_location_0".equals(tag)) {
            return new LayoutLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_location is invalid. Received: " + tag);
        }
        // Worked example: getDataBinder(component, view, HomeLayout.layout_locations_list) reads
        // 57, and (57 - 1) / 50 = 1, so it lands here. It then passes new View[]{view} to the
        // constructor, the same constructor the View[] overload calls with the caller's array.
        case  LAYOUT_LAYOUTLOCATIONSLIST: {
          if ("layout/layout_locations_list_0".equals(tag)) {
            return new LayoutLocationsListBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_locations_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCATIONSLISTITEM: {
          if ("layout/layout_locations_list_item_0".equals(tag)) {
            return new LayoutLocationsListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_locations_list_item is invalid. Received: " + tag);
        }
        // Same wrapping as layout_locations_list. The single view becomes views[0], the same
        // element whose tag the View[] overload would check.
        case  LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONS: {
          if ("layout/layout_locations_search_suggestions_0".equals(tag)) {
            return new LayoutLocationsSearchSuggestionsBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_locations_search_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCATIONSSEARCHSUGGESTIONSITEM: {
          if ("layout/layout_locations_search_suggestions_item_0".equals(tag)) {
            return new LayoutLocationsSearchSuggestionsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_locations_search_suggestions_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAPTYPE: {
          if ("layout/layout_map_type_0".equals(tag)) {
            return new LayoutMapTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_map_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAPSRADARGRIDITEM: {
          if ("layout/layout_maps_radar_grid_item_0".equals(tag)) {
            return new LayoutMapsRadarGridItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_maps_radar_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMENUITEM: {
          if ("layout/layout_menu_item_0".equals(tag)) {
            return new LayoutMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNEXTVIDEOCARD: {
          if ("layout-sw600dp/layout_next_video_card_0".equals(tag)) {
            return new LayoutNextVideoCardSw600dpBinding(component, view);
          }
          if ("layout/layout_next_video_card_0".equals(tag)) {
            return new LayoutNextVideoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_next_video_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGALERTLISTITEM: {
          if ("layout/layout_onboarding_alert_list_item_0".equals(tag)) {
            return new LayoutOnboardingAlertListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_alert_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONBOARDINGALERTTAGITEM: {
          if ("layout/layout_onboarding_alert_tag_item_0".equals(tag)) {
            return new LayoutOnboardingAlertTagItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_onboarding_alert_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOVERLAYTRANSPARENCY: {
          if ("layout/layout_overlay_transparency_0".equals(tag)) {
            return new LayoutOverlayTransparencyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_overlay_transparency is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADARLAYER: {
          if ("layout/layout_radar_layer_0".equals(tag)) {
            return new LayoutRadarLayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_layer is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADAROVERLAY: {
          if ("layout/layout_radar_overlay_0".equals(tag)) {
            return new LayoutRadarOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADARTIMELINE: {
          if ("layout/layout_radar_timeline_0".equals(tag)) {
            return new LayoutRadarTimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADARTIMELINEPOPUP: {
          if ("layout/layout_radar_timeline_popup_0".equals(tag)) {
            return new LayoutRadarTimelinePopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_timeline_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADARTIMELINESELECTOR: {
          if ("layout/layout_radar_timeline_selector_0".equals(tag)) {
            return new LayoutRadarTimelineSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_timeline_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRADARTITLE: {
          if ("layout/layout_radar_title_0".equals(tag)) {
            return new LayoutRadarTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_radar_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCH: {
          if ("layout/layout_search_0".equals(tag)) {
            return new LayoutSearchBinding(component, view);
          }
          if ("layout-sw600dp/layout_search_0".equals(tag)) {
            return new LayoutSearchSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHBAR: {
          if ("layout/layout_search_bar_0".equals(tag)) {
            return new LayoutSearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSEARCHRESULTSHEADER: {
          if ("layout/layout_search_results_header_0".equals(tag)) {
            return new LayoutSearchResultsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_search_results_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBMENUITEM: {
          if ("layout/layout_sub_menu_item_0".equals(tag)) {
            return new LayoutSubMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sub_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        // Wrapped into an array like the other View-array layouts. getDataBinder has already read
        // the tag from this same view.
        case  LAYOUT_LAYOUTUPNEXTACCORDIONVIEW: {
          if ("layout/layout_up_next_accordion_view_0".equals(tag)) {
            return new LayoutUpNextAccordionViewBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_up_next_accordion_view is invalid. Received: " + tag);
        }
        // The only variant set in this method that includes layout-land, the folder Android picks
        // in landscape orientation. It sits alongside layout-sw600dp and the plain folder, and
        // each of the three tags builds its own class.
        case  LAYOUT_LAYOUTVIDEOENDCARD: {
          if ("layout-land/layout_video_end_card_0".equals(tag)) {
            return new LayoutVideoEndCardLandBinding(component, view);
          }
          if ("layout-sw600dp/layout_video_end_card_0".equals(tag)) {
            return new LayoutVideoEndCardSw600dpBinding(component, view);
          }
          if ("layout/layout_video_end_card_0".equals(tag)) {
            return new LayoutVideoEndCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_end_card is invalid. Received: " + tag);
        }
        // Only plain and layout-land variants exist for the fullscreen end card, so a
        // layout-sw600dp tag here throws.
        case  LAYOUT_LAYOUTVIDEOENDCARDFULLSCREEN: {
          if ("layout/layout_video_end_card_fullscreen_0".equals(tag)) {
            return new LayoutVideoEndCardFullscreenBinding(component, view);
          }
          if ("layout-land/layout_video_end_card_fullscreen_0".equals(tag)) {
            return new LayoutVideoEndCardFullscreenLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_end_card_fullscreen is invalid. Received: " + tag);
        }
        // Wrapped single view for layout_weather_alert_settings. The tag test is identical to the
        // one in the View[] overload, so both paths accept and reject the same tags.
        case  LAYOUT_LAYOUTWEATHERALERTSETTINGS: {
          if ("layout/layout_weather_alert_settings_0".equals(tag)) {
            return new LayoutWeatherAlertSettingsBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_weather_alert_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERALERTTABS: {
          if ("layout/layout_weather_alert_tabs_0".equals(tag)) {
            return new LayoutWeatherAlertTabsBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_weather_alert_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERDAYFORECASTITEM: {
          if ("layout/layout_weather_day_forecast_item_0".equals(tag)) {
            return new LayoutWeatherDayForecastItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_weather_day_forecast_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERFORECASTVIEW: {
          if ("layout/layout_weather_forecast_view_0".equals(tag)) {
            return new LayoutWeatherForecastViewBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_weather_forecast_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERGRAPHSELECTION: {
          if ("layout/layout_weather_graph_selection_0".equals(tag)) {
            return new LayoutWeatherGraphSelectionBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_weather_graph_selection is invalid. Received: " + tag);
        }
        // The sw600dp tag is tested first. Both tags map back to the same layout id in
        // LayoutIdLookup.
        case  LAYOUT_LAYOUTWEATHERLAYERLOCATIONVIEWGUIDELINE: {
          if ("layout-sw600dp/layout_weather_layer_location_view_guideline_0".equals(tag)) {
            return new LayoutWeatherLayerLocationViewGuidelineSw600dpBinding(component, view);
          }
          if ("layout/layout_weather_layer_location_view_guideline_0".equals(tag)) {
            return new LayoutWeatherLayerLocationViewGuidelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_weather_layer_location_view_guideline is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEATHERLOCATIONBUTTONS: {
          if ("layout/layout_weather_location_buttons_0".equals(tag)) {
            return new LayoutWeatherLocationButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_weather_location_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWEBVIEW: {
          if ("layout/layout_webview_0".equals(tag)) {
            return new LayoutWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_LOADSTATEITEM: {
          if ("layout/load_state_item_0".equals(tag)) {
            return new LoadStateItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for load_state_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREVIDEOSCARD: {
          if ("layout/more_videos_card_0".equals(tag)) {
            return new MoreVideosCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_videos_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREVIDEOSCARDTHUMBNAIL: {
          if ("layout/more_videos_card_thumbnail_0".equals(tag)) {
            return new MoreVideosCardThumbnailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_videos_card_thumbnail is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENTSEARCHITEMS: {
          if ("layout/recent_search_items_0".equals(tag)) {
            return new RecentSearchItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recent_search_items is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDHEADER: {
          if ("layout/recommend_header_0".equals(tag)) {
            return new RecommendHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_header is invalid. Received: " + tag);
        }
        // The variant split is sw600dp-land versus plain only. RecommendationVideoCardLandBinding
        // is built only for the sw600dp-land tag. A device in landscape whose smallest width is
        // under 600dp inflates the plain file and gets RecommendationVideoCardBinding.
        case  LAYOUT_RECOMMENDATIONVIDEOCARD: {
          if ("layout-sw600dp-land/recommendation_video_card_0".equals(tag)) {
            return new RecommendationVideoCardLandBinding(component, view);
          }
          if ("layout/recommendation_video_card_0".equals(tag)) {
            return new RecommendationVideoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recommendation_video_card is invalid. Received: " + tag);
        }
        case  LAYOUT_RETRYVIEW: {
          if ("layout/retry_view_0".equals(tag)) {
            return new RetryViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for retry_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONHEADER: {
          if ("layout/section_header_0".equals(tag)) {
            return new SectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SEEMORECTA: {
          if ("layout/see_more_cta_0".equals(tag)) {
            return new SeeMoreCtaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for see_more_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENT: {
          if ("layout/settings_fragment_0".equals(tag)) {
            return new SettingsFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
        }
        // Local number 100, the last in this group. Two variants, tested plain first, then
        // sw600dp.
        case  LAYOUT_SHIMMERHOME: {
          if ("layout/shimmer_home_0".equals(tag)) {
            return new ShimmerHomeBinding(component, view);
          }
          if ("layout-sw600dp/shimmer_home_0".equals(tag)) {
            return new ShimmerHomeSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_home is invalid. Received: " + tag);
        }
    }
    // Returned for any number outside 51–100.
    return null;
  }

  /**
   * Serves local numbers 101–107 under the same tag rules. getDataBinder would also route numbers
   * 108 through 150 here, but they have no case and would return null.
   */
  public final ViewDataBinding bindLayouts101To107(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        case  LAYOUT_SHIMMERONBOARDING: {
          if ("layout-sw600dp/shimmer_onboarding_0".equals(tag)) {
            return new ShimmerOnboardingSw600dpBinding(component, view);
          }
          if ("layout/shimmer_onboarding_0".equals(tag)) {
            return new ShimmerOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shimmer_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_TOGGLELAYERLISTITEM: {
          if ("layout/toggle_layer_list_item_0".equals(tag)) {
            return new ToggleLayerListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toggle_layer_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRENDINGCARDITEM: {
          if ("layout/trending_card_item_0".equals(tag)) {
            return new TrendingCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trending_card_item is invalid. Received: " + tag);
        }
        // The tag and the class both use the layout name unkown_item exactly as spelled. A tag
        // spelled any other way throws here.
        case  LAYOUT_UNKOWNITEM: {
          if ("layout/unkown_item_0".equals(tag)) {
            return new UnkownItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for unkown_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UPNEXTVIDEOCARD: {
          if ("layout/up_next_video_card_0".equals(tag)) {
            return new UpNextVideoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for up_next_video_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEODETAILLEADVIDEOTEXT: {
          if ("layout/video_detail_lead_video_text_0".equals(tag)) {
            return new VideoDetailLeadVideoTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_detail_lead_video_text is invalid. Received: " + tag);
        }
        // Local number 107, the highest. The throw below is the last error path reachable through
        // the single-view lookup.
        case  LAYOUT_WATCHREADFLOATINGLAYOUT: {
          if ("layout/watch_read_floating_layout_0".equals(tag)) {
            return new WatchReadFloatingLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for watch_read_floating_layout is invalid. Received: " + tag);
        }
    }
    // Returned for numbers outside 101–107.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to the HomeLayout id. All variants of a layout
   * map to one id, so the id alone cannot tell which variant was inflated; getDataBinder still
   * needs the tag for that. Both null and unknown tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Worked example: "layout-sw600dp-land/activity_onboarding_0" gives
    // HomeLayout.activity_onboarding, which layoutIds maps to local number 4. A later
    // getDataBinder call with that id goes to bindLayouts1To50 and builds
    // ActivityOnboardingLandBinding.
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    // The Integer is unboxed only after the null test, so an unknown tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored under an id in BrNames. For any id outside 0–25 it returns
   * null, because SparseArray.get returns null for absent keys; callers must handle that null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Lists three other mappers: the one in androidx.databinding.library.baseAdapters and the ones
   * in the network and videoplayer packages. Each call builds a new list holding new mapper
   * instances. A caller can therefore change the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cylara.news.network.DataBinderMapperImpl());
    result.add(new com.cylara.news.videoplayer.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from variable id to variable name, with 26 entries numbered 0 to 25 and no gaps. As a
   * static nested class, it is initialized by the Java runtime on first access to BrNames, not
   * when DataBinderMapperImpl itself loads.
   */
  public static class BrNames {
    /**
     * Capacity 26 equals the number of puts in the static block.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(26);

    static {
      // Id 0 is named _all. The names that follow are stored in ascending alphabetical order, from
      // ads at 1 to weatherAlertsEnabled at 25.
      brNames.put(0, "_all");
      brNames.put(1, "ads");
      brNames.put(2, "alertHeader");
      brNames.put(3, "article");
      brNames.put(4, "card");
      brNames.put(5, "customHtml");
      brNames.put(6, "deescalatingHeader");
      brNames.put(7, "header");
      brNames.put(8, "hourlyViewModel");
      brNames.put(9, "inAppArticle");
      brNames.put(10, "inAppMessage");
      brNames.put(11, "lightingAlertsEnabled");
      brNames.put(12, "listener");
      brNames.put(13, "locationSave");
      brNames.put(14, "message");
      brNames.put(15, "precipitationAlertsEnabled");
      brNames.put(16, "sectionHeader");
      brNames.put(17, "severeWeatherAlertsEnabled");
      brNames.put(18, "slide");
      brNames.put(19, "tenDayForecast");
      brNames.put(20, "videoArticle");
      brNames.put(21, "videoCarousel");
      brNames.put(22, "videoCarouselCta");
      brNames.put(23, "videoViewModel");
      brNames.put(24, "viewModel");
      brNames.put(25, "weatherAlertsEnabled");
    }
  }

  /**
   * Table from tag string to HomeLayout id, used by getLayoutId. It has one entry for each tag a
   * single-view bind method accepts: 132 entries for 107 layouts. The 25 extra entries are the
   * sw600dp, sw600dp-land and land variants. Like BrNames, it is initialized on its first access.
   */
  public static class LayoutIdLookup {
    /**
     * An initial capacity of 132 makes HashMap size its table to 256, with a resize threshold of
     * 192 at the default load factor of 0.75. The 132 puts below therefore never trigger a resize.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(132);

    static {
      // Each key is the exact string the bind methods compare against. If a key here were spelled
      // differently from its bind-method literal, getLayoutId could return an id whose
      // getDataBinder call then throws for that same tag.
      layoutIdsByTag.put("layout/activity_detail_0", HomeLayout.activity_detail);
      layoutIdsByTag.put("layout/activity_gallery_0", HomeLayout.activity_gallery);
      layoutIdsByTag.put("layout/activity_home_0", HomeLayout.activity_home);
      // Three keys, one value: all activity_onboarding variants return the same id, which is why
      // getDataBinder still inspects the tag.
      layoutIdsByTag.put("layout-sw600dp/activity_onboarding_0", HomeLayout.activity_onboarding);
      layoutIdsByTag.put("layout-sw600dp-land/activity_onboarding_0", HomeLayout.activity_onboarding);
      layoutIdsByTag.put("layout/activity_onboarding_0", HomeLayout.activity_onboarding);
      layoutIdsByTag.put("layout/alert_card_0", HomeLayout.alert_card);
      layoutIdsByTag.put("layout/alert_card_header_0", HomeLayout.alert_card_header);
      layoutIdsByTag.put("layout/article_native_components_0", HomeLayout.article_native_components);
      layoutIdsByTag.put("layout/content_card_large_0", HomeLayout.content_card_large);
      layoutIdsByTag.put("layout/content_card_latest_small_0", HomeLayout.content_card_latest_small);
      layoutIdsByTag.put("layout/content_card_medium_0", HomeLayout.content_card_medium);
      layoutIdsByTag.put("layout/content_card_small_0", HomeLayout.content_card_small);
      layoutIdsByTag.put("layout/content_card_video_carousel_0", HomeLayout.content_card_video_carousel);
      layoutIdsByTag.put("layout/content_card_video_carousel_item_0", HomeLayout.content_card_video_carousel_item);
      layoutIdsByTag.put("layout/content_card_video_large_0", HomeLayout.content_card_video_large);
      layoutIdsByTag.put("layout-sw600dp/content_card_video_latest_0", HomeLayout.content_card_video_latest);
      layoutIdsByTag.put("layout/content_card_video_latest_0", HomeLayout.content_card_video_latest);
      layoutIdsByTag.put("layout/content_card_xlarge_0", HomeLayout.content_card_xlarge);
      layoutIdsByTag.put("layout/continuing_coverage_header_0", HomeLayout.continuing_coverage_header);
      layoutIdsByTag.put("layout/fragment_add_location_0", HomeLayout.fragment_add_location);
      layoutIdsByTag.put("layout-sw600dp/fragment_add_location_0", HomeLayout.fragment_add_location);
      layoutIdsByTag.put("layout/fragment_alert_inbox_0", HomeLayout.fragment_alert_inbox);
      layoutIdsByTag.put("layout/fragment_alert_tag_list_0", HomeLayout.fragment_alert_tag_list);
      layoutIdsByTag.put("layout/fragment_article_detail_0", HomeLayout.fragment_article_detail);
      layoutIdsByTag.put("layout/fragment_browser_0", HomeLayout.fragment_browser);
      layoutIdsByTag.put("layout/fragment_debug_settings_0", HomeLayout.fragment_debug_settings);
      layoutIdsByTag.put("layout/fragment_detail_0", HomeLayout.fragment_detail);
      layoutIdsByTag.put("layout/fragment_gallery_0", HomeLayout.fragment_gallery);
      layoutIdsByTag.put("layout/fragment_gallery_detail_0", HomeLayout.fragment_gallery_detail);
      layoutIdsByTag.put("layout/fragment_graph_type_selector_0", HomeLayout.fragment_graph_type_selector);
      layoutIdsByTag.put("layout-sw600dp/fragment_graph_type_selector_0", HomeLayout.fragment_graph_type_selector);
      layoutIdsByTag.put("layout/fragment_home_0", HomeLayout.fragment_home);
      layoutIdsByTag.put("layout/fragment_latest_news_0", HomeLayout.fragment_latest_news);
      layoutIdsByTag.put("layout/fragment_location_settings_0", HomeLayout.fragment_location_settings);
      layoutIdsByTag.put("layout/fragment_map_layer_settings_0", HomeLayout.fragment_map_layer_settings);
      layoutIdsByTag.put("layout/fragment_message_dialog_0", HomeLayout.fragment_message_dialog);
      layoutIdsByTag.put("layout-sw600dp/fragment_message_dialog_0", HomeLayout.fragment_message_dialog);
      layoutIdsByTag.put("layout-sw600dp/fragment_news_0", HomeLayout.fragment_news);
      layoutIdsByTag.put("layout/fragment_news_0", HomeLayout.fragment_news);
      layoutIdsByTag.put("layout-sw600dp-land/fragment_onboarding_0", HomeLayout.fragment_onboarding);
      layoutIdsByTag.put("layout/fragment_onboarding_0", HomeLayout.fragment_onboarding);
      layoutIdsByTag.put("layout-sw600dp/fragment_onboarding_0", HomeLayout.fragment_onboarding);
      layoutIdsByTag.put("layout/fragment_player_0", HomeLayout.fragment_player);
      layoutIdsByTag.put("layout/fragment_search_0", HomeLayout.fragment_search);
      layoutIdsByTag.put("layout/fragment_search_news_0", HomeLayout.fragment_search_news);
      layoutIdsByTag.put("layout/fragment_section_0", HomeLayout.fragment_section);
      layoutIdsByTag.put("layout/fragment_splash_0", HomeLayout.fragment_splash);
      layoutIdsByTag.put("layout/fragment_top_news_0", HomeLayout.fragment_top_news);
      layoutIdsByTag.put("layout/fragment_unknown_0", HomeLayout.fragment_unknown);
      layoutIdsByTag.put("layout-sw600dp-land/fragment_video_detail_0", HomeLayout.fragment_video_detail);
      layoutIdsByTag.put("layout/fragment_video_detail_0", HomeLayout.fragment_video_detail);
      layoutIdsByTag.put("layout/fragment_video_hub_0", HomeLayout.fragment_video_hub);
      layoutIdsByTag.put("layout-sw600dp-land/fragment_war_top_dialog_0", HomeLayout.fragment_war_top_dialog);
      layoutIdsByTag.put("layout/fragment_war_top_dialog_0", HomeLayout.fragment_war_top_dialog);
      layoutIdsByTag.put("layout-sw600dp/fragment_war_top_dialog_0", HomeLayout.fragment_war_top_dialog);
      layoutIdsByTag.put("layout/fragment_weather_0", HomeLayout.fragment_weather);
      layoutIdsByTag.put("layout-sw600dp/fragment_weather_0", HomeLayout.fragment_weather);
      layoutIdsByTag.put("layout-sw600dp/fragment_weather_forecast_0", HomeLayout.fragment_weather_forecast);
      layoutIdsByTag.put("layout/fragment_weather_forecast_0", HomeLayout.fragment_weather_forecast);
      layoutIdsByTag.put("layout-sw600dp/home_tab_layout_0", HomeLayout.home_tab_layout);
      layoutIdsByTag.put("layout/home_tab_layout_0", HomeLayout.home_tab_layout);
      layoutIdsByTag.put("layout/latest_header_0", HomeLayout.latest_header);
      layoutIdsByTag.put("layout/layer_list_item_0", HomeLayout.layer_list_item);
      layoutIdsByTag.put("layout/layout_box_ad_0", HomeLayout.layout_box_ad);
      layoutIdsByTag.put("layout/layout_chart_0", HomeLayout.layout_chart);
      layoutIdsByTag.put("layout-sw600dp/layout_firebase_inapp_card_0", HomeLayout.layout_firebase_inapp_card);
      layoutIdsByTag.put("layout/layout_firebase_inapp_card_0", HomeLayout.layout_firebase_inapp_card);
      layoutIdsByTag.put("layout/layout_inapp_message_lcb_card_view_0", HomeLayout.layout_inapp_message_lcb_card_view);
      layoutIdsByTag.put("layout/layout_inapp_message_view_0", HomeLayout.layout_inapp_message_view);
      layoutIdsByTag.put("layout/layout_inapp_messages_0", HomeLayout.layout_inapp_messages);
      layoutIdsByTag.put("layout/layout_location_0", HomeLayout.layout_location);
      layoutIdsByTag.put("layout/layout_locations_list_0", HomeLayout.layout_locations_list);
      layoutIdsByTag.put("layout/layout_locations_list_item_0", HomeLayout.layout_locations_list_item);
      layoutIdsByTag.put("layout/layout_locations_search_suggestions_0", HomeLayout.layout_locations_search_suggestions);
      layoutIdsByTag.put("layout/layout_locations_search_suggestions_item_0", HomeLayout.layout_locations_search_suggestions_item);
      layoutIdsByTag.put("layout/layout_map_type_0", HomeLayout.layout_map_type);
      layoutIdsByTag.put("layout/layout_maps_radar_grid_item_0", HomeLayout.layout_maps_radar_grid_item);
      layoutIdsByTag.put("layout/layout_menu_item_0", HomeLayout.layout_menu_item);
      layoutIdsByTag.put("layout-sw600dp/layout_next_video_card_0", HomeLayout.layout_next_video_card);
      layoutIdsByTag.put("layout/layout_next_video_card_0", HomeLayout.layout_next_video_card);
      layoutIdsByTag.put("layout/layout_onboarding_alert_list_item_0", HomeLayout.layout_onboarding_alert_list_item);
      layoutIdsByTag.put("layout/layout_onboarding_alert_tag_item_0", HomeLayout.layout_onboarding_alert_tag_item);
      layoutIdsByTag.put("layout/layout_overlay_transparency_0", HomeLayout.layout_overlay_transparency);
      layoutIdsByTag.put("layout/layout_radar_layer_0", HomeLayout.layout_radar_layer);
      layoutIdsByTag.put("layout/layout_radar_overlay_0", HomeLayout.layout_radar_overlay);
      layoutIdsByTag.put("layout/layout_radar_timeline_0", HomeLayout.layout_radar_timeline);
      layoutIdsByTag.put("layout/layout_radar_timeline_popup_0", HomeLayout.layout_radar_timeline_popup);
      layoutIdsByTag.put("layout/layout_radar_timeline_selector_0", HomeLayout.layout_radar_timeline_selector);
      layoutIdsByTag.put("layout/layout_radar_title_0", HomeLayout.layout_radar_title);
      layoutIdsByTag.put("layout/layout_search_0", HomeLayout.layout_search);
      layoutIdsByTag.put("layout-sw600dp/layout_search_0", HomeLayout.layout_search);
      layoutIdsByTag.put("layout/layout_search_bar_0", HomeLayout.layout_search_bar);
      layoutIdsByTag.put("layout/layout_search_results_header_0", HomeLayout.layout_search_results_header);
      layoutIdsByTag.put("layout/layout_sub_menu_item_0", HomeLayout.layout_sub_menu_item);
      layoutIdsByTag.put("layout/layout_toolbar_0", HomeLayout.layout_toolbar);
      layoutIdsByTag.put("layout/layout_up_next_accordion_view_0", HomeLayout.layout_up_next_accordion_view);
      // layout-land keys appear only for the two video end card layouts, here and for the
      // fullscreen end card below.
      layoutIdsByTag.put("layout-land/layout_video_end_card_0", HomeLayout.layout_video_end_card);
      layoutIdsByTag.put("layout-sw600dp/layout_video_end_card_0", HomeLayout.layout_video_end_card);
      layoutIdsByTag.put("layout/layout_video_end_card_0", HomeLayout.layout_video_end_card);
      layoutIdsByTag.put("layout/layout_video_end_card_fullscreen_0", HomeLayout.layout_video_end_card_fullscreen);
      layoutIdsByTag.put("layout-land/layout_video_end_card_fullscreen_0", HomeLayout.layout_video_end_card_fullscreen);
      layoutIdsByTag.put("layout/layout_weather_alert_settings_0", HomeLayout.layout_weather_alert_settings);
      layoutIdsByTag.put("layout/layout_weather_alert_tabs_0", HomeLayout.layout_weather_alert_tabs);
      layoutIdsByTag.put("layout/layout_weather_day_forecast_item_0", HomeLayout.layout_weather_day_forecast_item);
      layoutIdsByTag.put("layout/layout_weather_forecast_view_0", HomeLayout.layout_weather_forecast_view);
      layoutIdsByTag.put("layout/layout_weather_graph_selection_0", HomeLayout.layout_weather_graph_selection);
      layoutIdsByTag.put("layout-sw600dp/layout_weather_layer_location_view_guideline_0", HomeLayout.layout_weather_layer_location_view_guideline);
      layoutIdsByTag.put("layout/layout_weather_layer_location_view_guideline_0", HomeLayout.layout_weather_layer_location_view_guideline);
      layoutIdsByTag.put("layout/layout_weather_location_buttons_0", HomeLayout.layout_weather_location_buttons);
      layoutIdsByTag.put("layout/layout_webview_0", HomeLayout.layout_webview);
      layoutIdsByTag.put("layout/load_state_item_0", HomeLayout.load_state_item);
      layoutIdsByTag.put("layout/more_videos_card_0", HomeLayout.more_videos_card);
      layoutIdsByTag.put("layout/more_videos_card_thumbnail_0", HomeLayout.more_videos_card_thumbnail);
      layoutIdsByTag.put("layout/recent_search_items_0", HomeLayout.recent_search_items);
      layoutIdsByTag.put("layout/recommend_header_0", HomeLayout.recommend_header);
      layoutIdsByTag.put("layout-sw600dp-land/recommendation_video_card_0", HomeLayout.recommendation_video_card);
      layoutIdsByTag.put("layout/recommendation_video_card_0", HomeLayout.recommendation_video_card);
      layoutIdsByTag.put("layout/retry_view_0", HomeLayout.retry_view);
      layoutIdsByTag.put("layout/section_header_0", HomeLayout.section_header);
      layoutIdsByTag.put("layout/see_more_cta_0", HomeLayout.see_more_cta);
      layoutIdsByTag.put("layout/settings_fragment_0", HomeLayout.settings_fragment);
      layoutIdsByTag.put("layout/shimmer_home_0", HomeLayout.shimmer_home);
      layoutIdsByTag.put("layout-sw600dp/shimmer_home_0", HomeLayout.shimmer_home);
      layoutIdsByTag.put("layout-sw600dp/shimmer_onboarding_0", HomeLayout.shimmer_onboarding);
      layoutIdsByTag.put("layout/shimmer_onboarding_0", HomeLayout.shimmer_onboarding);
      layoutIdsByTag.put("layout/toggle_layer_list_item_0", HomeLayout.toggle_layer_list_item);
      layoutIdsByTag.put("layout/trending_card_item_0", HomeLayout.trending_card_item);
      layoutIdsByTag.put("layout/unkown_item_0", HomeLayout.unkown_item);
      layoutIdsByTag.put("layout/up_next_video_card_0", HomeLayout.up_next_video_card);
      layoutIdsByTag.put("layout/video_detail_lead_video_text_0", HomeLayout.video_detail_lead_video_text);
      // watch_read_floating_layout has a single key, and its id maps to local number 107 in
      // layoutIds.
      layoutIdsByTag.put("layout/watch_read_floating_layout_0", HomeLayout.watch_read_floating_layout);
    }
  }
}
