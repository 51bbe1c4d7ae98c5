package coloring.book.engine.activities;

/**
 * Navigation and sound hooks that every screen fragment asks of its host activity.
 */
public interface OnReplaceFragment {

    void onReplace(String fragmentTag, String param);

    void onBack();

    void onResumeMusic();

    void onPauseMusic();

    void onNeedShowInterstitial(String interstitialId);

    void onPaintReady();
}
