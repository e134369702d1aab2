package com.ralrevex.m4w.ui.fragments.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Sets the onboarding channel step's router from the base graph.
 */
public final class OnboardingChannelsFragment_MembersInjector implements MembersInjector<OnboardingChannelsFragment> {
    private final Provider<Router> routerProvider;

    public OnboardingChannelsFragment_MembersInjector(Provider<Router> routerProvider) {
        this.routerProvider = routerProvider;
    }

    public static MembersInjector<OnboardingChannelsFragment> create(Provider<Router> routerProvider) {
        return new OnboardingChannelsFragment_MembersInjector(routerProvider);
    }

    @Override
    public void injectMembers(OnboardingChannelsFragment instance) {
        instance.router = routerProvider.get();
    }
}
