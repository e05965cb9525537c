package com.belravel.common.android.onboarding.interfaces;

import android.content.Context;

import com.belravel.common.android.onboarding.OnboardingPage;

import java.util.List;

/** The onboarding the app shows on first launch (and again when its version changes). */
public interface OnboardingConfig {
    /** Whether a page of this kind is in the onboarding. */
    boolean hasPage(OnboardingPage.PageActionType type);

    /** Whether the onboarding has pages the user has not been shown yet. */
    boolean hasOnBoardingPagesToShow();

    List<OnboardingPage> getPages();

    /** Records that the user went through the onboarding. */
    void markShown(Context context);
}
