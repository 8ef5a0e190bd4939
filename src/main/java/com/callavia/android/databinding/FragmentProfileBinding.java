/*
 * Binds the profile layout, a ScrollView root holding rows of indicator images, icons, divider
 * views, row containers and labels, into one holder with a final field per view. Callers get the
 * holder from inflate, which inflates and then calls bind, or from bind on a view that is already
 * inflated. bind fetches the children one id at a time in field order and stops at the first one
 * that is absent, so construction happens only when all of them are found. svMain is not looked
 * up: it is the root itself, so svMain and getRoot return the same object.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_profile; svMain is the root itself.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; the same object is also published as svMain.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and assigned once in the private constructor, so a binding never
   * changes which view it points at. If a view is later removed from the hierarchy and replaced,
   * the field still refers to the old one.
   */
  @NonNull
  public final ImageView indArticleContent;

  @NonNull
  public final ImageView indContact;

  @NonNull
  public final ImageView indFavorites;

  @NonNull
  public final ImageView indInformation;

  @NonNull
  public final ImageView indLogin;

  @NonNull
  public final ImageView indLogout;

  @NonNull
  public final ImageView indNewsletter;

  @NonNull
  public final ImageView indNotification;

  @NonNull
  public final ImageView indPolicy;

  @NonNull
  public final ImageView indReadingExperience;

  @NonNull
  public final ImageView indSubscribe;

  @NonNull
  public final ImageView indWeather;

  /**
   * ivLoginIcon and ivSubscribeIcon are ImageViews like the ind fields and are fetched right after
   * them in bind, so they have the same type rule: another widget type under their ids throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivLoginIcon;

  @NonNull
  public final ImageView ivSubscribeIcon;

  /**
   * lineLogin and the other line fields are declared as plain View, so the lookup accepts any
   * widget under those ids. For these fields only absence can make bind fail.
   */
  @NonNull
  public final View lineLogin;

  @NonNull
  public final View lineLogout;

  @NonNull
  public final View lineNewsletter;

  @NonNull
  public final View lineReadingExperience;

  @NonNull
  public final View lineSubscribe;

  /**
   * llContact through llWeather are LinearLayout fields; each of their ids must resolve to a
   * LinearLayout or a subclass, or the matching assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llFavorites;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llNewsletter;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llReadingExperience;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llTextSettings;

  @NonNull
  public final LinearLayout llWeather;

  /**
   * svMain is taken from the root view itself rather than from a child lookup, so it is identical
   * to rootView and can never be the missing view named in the error.
   */
  @NonNull
  public final ScrollView svMain;

  /**
   * The tv fields only require a TextView, so a subclass of TextView such as Button under one of
   * these ids still passes the cast in bind.
   */
  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAppSetting;

  @NonNull
  public final TextView tvArticleContent;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvFavorites;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNewsletter;

  @NonNull
  public final TextView tvNotificationSettings;

  @NonNull
  public final TextView tvNotifications;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvReadingExperience;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWeather;

  /**
   * Private so that instances come only from bind, which passes every argument non-null. The
   * parameter order must match the argument list in bind exactly; because many neighboring
   * parameters share a type, swapping two of them would still compile and would quietly bind the
   * wrong views.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView indArticleContent,
      @NonNull ImageView indContact, @NonNull ImageView indFavorites,
      @NonNull ImageView indInformation, @NonNull ImageView indLogin, @NonNull ImageView indLogout,
      @NonNull ImageView indNewsletter, @NonNull ImageView indNotification,
      @NonNull ImageView indPolicy, @NonNull ImageView indReadingExperience,
      @NonNull ImageView indSubscribe, @NonNull ImageView indWeather,
      @NonNull ImageView ivLoginIcon, @NonNull ImageView ivSubscribeIcon, @NonNull View lineLogin,
      @NonNull View lineLogout, @NonNull View lineNewsletter, @NonNull View lineReadingExperience,
      @NonNull View lineSubscribe, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llFavorites, @NonNull LinearLayout llInfo,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llLogout,
      @NonNull LinearLayout llNewsletter, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llReadingExperience,
      @NonNull LinearLayout llSubscribe, @NonNull LinearLayout llTextSettings,
      @NonNull LinearLayout llWeather, @NonNull ScrollView svMain, @NonNull TextView tvAbout,
      @NonNull TextView tvAccount, @NonNull TextView tvAppSetting,
      @NonNull TextView tvArticleContent, @NonNull TextView tvContact,
      @NonNull TextView tvFavorites, @NonNull TextView tvInformation, @NonNull TextView tvLogin,
      @NonNull TextView tvLogout, @NonNull TextView tvNewsletter,
      @NonNull TextView tvNotificationSettings, @NonNull TextView tvNotifications,
      @NonNull TextView tvPolicy, @NonNull TextView tvReadingExperience,
      @NonNull TextView tvSubscribe, @NonNull TextView tvUserName, @NonNull TextView tvWeather) {
    // Fields are assigned in declaration order. No null check is done here because bind has
    // already turned any missing view into an exception.
    this.rootView = rootView;
    this.indArticleContent = indArticleContent;
    this.indContact = indContact;
    this.indFavorites = indFavorites;
    this.indInformation = indInformation;
    this.indLogin = indLogin;
    this.indLogout = indLogout;
    this.indNewsletter = indNewsletter;
    this.indNotification = indNotification;
    this.indPolicy = indPolicy;
    this.indReadingExperience = indReadingExperience;
    this.indSubscribe = indSubscribe;
    this.indWeather = indWeather;
    this.ivLoginIcon = ivLoginIcon;
    this.ivSubscribeIcon = ivSubscribeIcon;
    this.lineLogin = lineLogin;
    this.lineLogout = lineLogout;
    this.lineNewsletter = lineNewsletter;
    this.lineReadingExperience = lineReadingExperience;
    this.lineSubscribe = lineSubscribe;
    this.llContact = llContact;
    this.llFavorites = llFavorites;
    this.llInfo = llInfo;
    this.llLogin = llLogin;
    this.llLogout = llLogout;
    this.llNewsletter = llNewsletter;
    this.llNotification = llNotification;
    this.llPolicy = llPolicy;
    this.llReadingExperience = llReadingExperience;
    this.llSubscribe = llSubscribe;
    this.llTextSettings = llTextSettings;
    this.llWeather = llWeather;
    // svMain receives the same object as rootView above.
    this.svMain = svMain;
    this.tvAbout = tvAbout;
    this.tvAccount = tvAccount;
    this.tvAppSetting = tvAppSetting;
    this.tvArticleContent = tvArticleContent;
    this.tvContact = tvContact;
    this.tvFavorites = tvFavorites;
    this.tvInformation = tvInformation;
    this.tvLogin = tvLogin;
    this.tvLogout = tvLogout;
    this.tvNewsletter = tvNewsletter;
    this.tvNotificationSettings = tvNotificationSettings;
    this.tvNotifications = tvNotifications;
    this.tvPolicy = tvPolicy;
    this.tvReadingExperience = tvReadingExperience;
    this.tvSubscribe = tvSubscribe;
    this.tvUserName = tvUserName;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root; the narrower return type lets callers use ScrollView methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML layout params of the root have no parent to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the parent only supplies layout
    // params and the explicit addView below does the attaching. Calling with attachToParent true
    // and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required child is missing the exception is thrown while
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump straight to the error path after it. id is
    // overwritten before each lookup, so at the break it holds the id that returned null. If
    // indArticleContent and indContact are found but indFavorites is not, id equals
    // R.id.indFavorites when control leaves the block.
    missingId: {
      id = R.id.indArticleContent;
      // findChildViewById returns a generic type, so this assignment casts to ImageView. A view of
      // another type under this id throws ClassCastException instead of taking the missing-id
      // path.
      ImageView indArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (indArticleContent == null) {
        break missingId;
      }

      id = R.id.indContact;
      ImageView indContact = ViewBindings.findChildViewById(rootView, id);
      if (indContact == null) {
        break missingId;
      }

      id = R.id.indFavorites;
      ImageView indFavorites = ViewBindings.findChildViewById(rootView, id);
      if (indFavorites == null) {
        break missingId;
      }

      id = R.id.indInformation;
      ImageView indInformation = ViewBindings.findChildViewById(rootView, id);
      if (indInformation == null) {
        break missingId;
      }

      id = R.id.indLogin;
      ImageView indLogin = ViewBindings.findChildViewById(rootView, id);
      if (indLogin == null) {
        break missingId;
      }

      id = R.id.indLogout;
      ImageView indLogout = ViewBindings.findChildViewById(rootView, id);
      if (indLogout == null) {
        break missingId;
      }

      id = R.id.indNewsletter;
      ImageView indNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (indNewsletter == null) {
        break missingId;
      }

      id = R.id.indNotification;
      ImageView indNotification = ViewBindings.findChildViewById(rootView, id);
      if (indNotification == null) {
        break missingId;
      }

      id = R.id.indPolicy;
      ImageView indPolicy = ViewBindings.findChildViewById(rootView, id);
      if (indPolicy == null) {
        break missingId;
      }

      id = R.id.indReadingExperience;
      ImageView indReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (indReadingExperience == null) {
        break missingId;
      }

      id = R.id.indSubscribe;
      ImageView indSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (indSubscribe == null) {
        break missingId;
      }

      id = R.id.indWeather;
      ImageView indWeather = ViewBindings.findChildViewById(rootView, id);
      if (indWeather == null) {
        break missingId;
      }

      id = R.id.ivLoginIcon;
      ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIcon == null) {
        break missingId;
      }

      id = R.id.ivSubscribeIcon;
      ImageView ivSubscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeIcon == null) {
        break missingId;
      }

      // From here the line views are fetched as plain View, so the cast cannot fail and only a
      // null result ends the block.
      id = R.id.lineLogin;
      View lineLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      id = R.id.lineLogout;
      View lineLogout = ViewBindings.findChildViewById(rootView, id);
      if (lineLogout == null) {
        break missingId;
      }

      id = R.id.lineNewsletter;
      View lineNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (lineNewsletter == null) {
        break missingId;
      }

      id = R.id.lineReadingExperience;
      View lineReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (lineReadingExperience == null) {
        break missingId;
      }

      id = R.id.lineSubscribe;
      View lineSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (lineSubscribe == null) {
        break missingId;
      }

      // The row containers follow the line views; the lookup order decides which view is reported
      // when several are missing, since only the first absent one reaches the message.
      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llFavorites;
      LinearLayout llFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llFavorites == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.llNewsletter;
      LinearLayout llNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (llNewsletter == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.llReadingExperience;
      LinearLayout llReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (llReadingExperience == null) {
        break missingId;
      }

      id = R.id.llSubscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.llTextSettings;
      LinearLayout llTextSettings = ViewBindings.findChildViewById(rootView, id);
      if (llTextSettings == null) {
        break missingId;
      }

      id = R.id.llWeather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.llWeather. The cast throws
      // ClassCastException if the root is not a ScrollView, but only after every earlier lookup
      // has succeeded; a missing earlier view is reported first.
      ScrollView svMain = (ScrollView) rootView;

      // Lookups resume after svMain in field order rather than in the order views appear in the
      // layout.
      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAppSetting;
      TextView tvAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSetting == null) {
        break missingId;
      }

      id = R.id.tvArticleContent;
      TextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleContent == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TextView tvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvNewsletter;
      TextView tvNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsletter == null) {
        break missingId;
      }

      id = R.id.tvNotificationSettings;
      TextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSettings == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      TextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvReadingExperience;
      TextView tvReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingExperience == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view exists.
      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // The root is cast to ScrollView a second time here. This cast cannot fail, because the same
      // cast already succeeded for svMain. Arguments follow the constructor's parameter order one
      // for one.
      return new FragmentProfileBinding((ScrollView) rootView, indArticleContent, indContact,
          indFavorites, indInformation, indLogin, indLogout, indNewsletter, indNotification,
          indPolicy, indReadingExperience, indSubscribe, indWeather, ivLoginIcon, ivSubscribeIcon,
          lineLogin, lineLogout, lineNewsletter, lineReadingExperience, lineSubscribe, llContact,
          llFavorites, llInfo, llLogin, llLogout, llNewsletter, llNotification, llPolicy,
          llReadingExperience, llSubscribe, llTextSettings, llWeather, svMain, tvAbout, tvAccount,
          tvAppSetting, tvArticleContent, tvContact, tvFavorites, tvInformation, tvLogin, tvLogout,
          tvNewsletter, tvNotificationSettings, tvNotifications, tvPolicy, tvReadingExperience,
          tvSubscribe, tvUserName, tvWeather);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. This
    // runs only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle a layout that lacks a
    // required view. No partly built binding escapes, because the constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
