/*
 * Immutable view model for one show from a single source: its title, the provider logo URL and the
 * episode view models to show. All three constructor arguments go through Checks.requireNotNull,
 * and hashCode calls hashCode on each field directly with no null guard, so it depends on all
 * three being non-null. equals, hashCode and toString cover the same three fields, so a new field
 * must be added to each of them.
 */
package app.braderex;

import java.util.List;

import app.runtime.Checks;

public final class SingleSourceCytaDexViewModel {
    public final String showTitle;
    public final String providerLogoUrl;
    public final List<SingleSourceEpisodeViewModel> episodes;

    public SingleSourceCytaDexViewModel(
        final String showTitle,
        final String providerLogoUrl,
        final List<SingleSourceEpisodeViewModel> episodes) {
        Checks.requireNotNull(showTitle, "showTitle");
        Checks.requireNotNull(providerLogoUrl, "providerLogoUrl");
        Checks.requireNotNull(episodes, "episodes");
        this.showTitle = showTitle;
        this.providerLogoUrl = providerLogoUrl;
        this.episodes = episodes;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleSourceCytaDexViewModel)) {
            return false;
        }
        final SingleSourceCytaDexViewModel singleSourceCytaDexViewModel = (SingleSourceCytaDexViewModel)o;
        return Checks.areEqual(this.showTitle, singleSourceCytaDexViewModel.showTitle) && Checks.areEqual(this.providerLogoUrl, singleSourceCytaDexViewModel.providerLogoUrl) && Checks.areEqual(this.episodes, singleSourceCytaDexViewModel.episodes);
    }

    public int hashCode() {
        // Applies a 31-multiplier chain in declaration order, (title * 31 + logo) * 31 + episodes,
        // using the same fields that equals compares.
        return (this.showTitle.hashCode() * 31 + this.providerLogoUrl.hashCode()) * 31 + this.episodes.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SingleSourceCytaDexViewModel(showTitle=");
        sb.append(this.showTitle);
        sb.append(", providerLogoUrl=");
        sb.append(this.providerLogoUrl);
        sb.append(", episodes=");
        sb.append((Object)this.episodes);
        sb.append(')');
        return sb.toString();
    }
}
