package com.belravel.common.android.onboarding.interfaces;

/** An Application that has an onboarding; provideInstance gives it, or null for none. */
public interface ProvideOnboardingConfig {
    OnboardingConfig provideInstance();
}
