/*
 * Looks up each article view by id in the source view, stores it in the fragment's fields, and
 * gives the web, text-smaller, text-larger and share buttons debounced click listeners that call
 * the fragment's methods. The clickable views are also kept in this object's own fields so that
 * unbind can remove their listeners. unbind is meant to run once after the constructor. It nulls
 * the fragment's fields and removes the listeners, and a second call throws.
 */
package com.belravel.nba.mobile.media.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nfl.bills.R;

/**
 * Binds RedesignNewsArticleFragment's views and click handlers (redesign_news_list_fragment), then
 * clears them in unbind. Every view is required, so a layout without one of these ids fails
 * during binding.
 */
public class RedesignNewsArticleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which is how a repeated unbind is
   * caught.
   */
  private RedesignNewsArticleFragment target;

  /**
   * The clickable views are held here and not read back from the fragment: the share button has no
   * fragment field, and unbind clears the fragment's fields before it removes listeners.
   */
  private View webButtonView;
  private View textSmallerView;
  private View textLargerView;
  private View shareButtonView;

  public RedesignNewsArticleFragment_ViewBinding(final RedesignNewsArticleFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that one lookup serves the fragment field, this object's
    // field and the listener.
    View view;
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'mNewsTitle'", TextView.class);
    target.mNewsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'mNewsTime'", TextView.class);
    target.mNewsDate = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'mNewsDate'", TextView.class);
    target.mNewsSubTitle = Utils.findRequiredViewAsType(source, R.id.news_subtitle, "field 'mNewsSubTitle'", TextView.class);
    target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mNewsContent'", TextView.class);
    target.mNewsContentHtml = Utils.findRequiredViewAsType(source, R.id.news_content_html, "field 'mNewsContentHtml'", WebView.class);
    target.mNewsContentScroll = Utils.findRequiredViewAsType(source, R.id.news_content_scrollview, "field 'mNewsContentScroll'", ScrollView.class);
    target.mDisclaimer = Utils.findRequiredViewAsType(source, R.id.news_disclaimer, "field 'mDisclaimer'", TextView.class);
    target.mNewsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'mNewsImage'", ImageView.class);
    target.estReadTime = Utils.findRequiredViewAsType(source, R.id.news_estimated_read_time, "field 'estReadTime'", TextView.class);
    target.mNewsAuthor = Utils.findRequiredViewAsType(source, R.id.news_author, "field 'mNewsAuthor'", TextView.class);
    target.mNewsAuthorImage = Utils.findRequiredViewAsType(source, R.id.news_author_image, "field 'mNewsAuthorImage'", ImageView.class);
    // The description names both the field and the click method. It only shapes the error raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.news_web_button, "field 'mWebButton' and method 'webButtonOnClick'");
    target.mWebButton = view;
    webButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous one, so a double tap runs webButtonOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webButtonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_article_text_smaller, "field 'textSmallerButton' and method 'makeTextSmaller'");
    target.textSmallerButton = view;
    textSmallerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeTextSmaller();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_article_text_larger, "field 'textLargerButton' and method 'makeTextLarger'");
    target.textLargerButton = view;
    textLargerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeTextLarger();
      }
    });
    // These two are bound as plain View with no type check and take no click handler.
    target.allButWebview = Utils.findRequiredView(source, R.id.news_all_but_webview, "field 'allButWebview'");
    target.header = Utils.findRequiredView(source, R.id.news_header, "field 'header'");
    // Only a click handler is bound here, since the fragment keeps no field for the share button.
    view = Utils.findRequiredView(source, R.id.news_share_button, "method 'onClickShare'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    RedesignNewsArticleFragment target = this.target;
    // target is cleared first, so any later call fails here instead of nulling fields of a
    // fragment that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsTitle = null;
    target.mNewsTime = null;
    target.mNewsDate = null;
    target.mNewsSubTitle = null;
    target.mNewsContent = null;
    target.mNewsContentHtml = null;
    target.mNewsContentScroll = null;
    target.mDisclaimer = null;
    target.mNewsImage = null;
    target.estReadTime = null;
    target.mNewsAuthor = null;
    target.mNewsAuthorImage = null;
    target.mWebButton = null;
    target.textSmallerButton = null;
    target.textLargerButton = null;
    target.allButWebview = null;
    target.header = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners after unbinding.
    webButtonView.setOnClickListener(null);
    webButtonView = null;
    textSmallerView.setOnClickListener(null);
    textSmallerView = null;
    textLargerView.setOnClickListener(null);
    textLargerView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
