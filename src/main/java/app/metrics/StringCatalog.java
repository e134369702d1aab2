package app.metrics;

import app.profiles2.ProfileScreen;
import time.ClockService;

/**
 * Localized UI strings, grouped by screen area. The app implementation reads them from
 * Android resources (app.core2.LocalizedStrings).
 */
public interface StringCatalog {
    CatalogText getAccessibilityStrings();
    String getAdultContent();
    String getAdultLoadingTitleMask();
    String getAdultProgram();
    String getAdultProgramLabel();
    String getAppTitle();
    String getContinueWatchingDateFormat();
    String getContinueWatchingLabel();
    String getContinueWatchingSection();
    String getContinueWatchingTitleNotAvailable();
    CatalogFormatter getCytaDexStrings();
    String getDateFormat();
    String getDaysLeftLabel();
    String getDaysQuantityText(int dayQuantity);
    CatalogDurations getDownloadStrings();
    String getDownloadsLabel();
    String getDownloadsLabelSection();
    String getDurationHours();
    String getDurationMinutes();
    String getDurationSeconds();
    String getEpisodeSeasonShort();
    String getEpisodeShort();
    String getEpisodesCountText(int episodesQuantity);
    String getEpisodesSearchNoCaps();
    String getEpisodesSearchQuantity(int episodesQuantity);
    String getExpireTime(long expirationTime);
    String getFaqBody();
    String getFastDateFormat();
    String getFullDayShortMonthFormat();
    String getHeaderDateFormatNoTimeZone();
    String getHoursLeftLabel();
    String getHoursOne();
    String getHoursQuantityText(int hoursQuantity);
    String getLatestBroadcastEndTime();
    String getLatestBroadcastStartNoTime();
    String getLatestBroadcastStartShort();
    String getLatestBroadcastStartTime();
    String getMinutesLeft();
    String getMinutesOne();
    String getMinutesQuantityText(int minutesQuantity);
    String getMyRecordingsLabel();
    String getNoDataGeneral();
    String getNoDataLabel();
    String getNoDataText();
    String getNonStreamableTileLabel();
    String getNoneValue();
    CatalogSubtitles getOnDemandStrings();
    CatalogFormatOne getPriceStrings();
    String getRecommendationsHeader();
    String getRecordingAvailabilityDateFormat();
    CatalogMessages getRecordingOptions();
    String getRemainingTimeMultiLang();
    CatalogLabels getRemainingTimeStrings();
    String getRemoteNoProgramData();
    String getRentalRemainingTimeText();
    String getRentedLabel();
    String getRentedLabelShort();
    String getReplayAvailabilityDateFormat();
    CatalogTitles getReplayFilterStrings();
    String getReportingDateFormat();
    String getRetentionEndDate();
    String getRewindHint();
    String getSavedOverlayExpired();
    String getSavedRecordingsTitle();
    String getSavedSeasonNumber();
    String getSeriesFormat(String seriesNumber, String seriesEpisodeNumber);
    CatalogErrors getSettingsSectionTitles();
    String getSharedProfile();
    String getThirdPartyAppHeader(String arg);
    String getThirdPartyAppMessage(String arg0, String arg1);
    String getThirdPartyNotAvailable();
    String getThirdPartyStoreMessage(String arg0, String arg1);
    String getThirdPartyWebHeader();
    String getTimeFormat();
    CatalogUrls getTitleCardStrings();
    String getTodayLabel();
    String getTomorrow();
    String getTvGuideAdult();
    String getTvGuideAdultLabel();
    String getTvGuideNoDataTimeframe();
    String getVodExpirationDateFormat();
    String getWatchListItemUnavailable();
    String getWatchedStatus();
    String getWatchlistLabel();
    String getWatchlistSectionTitle();
    String getWebMessage(String arg);
    String getYesterday();
    String getYouMayAlsoLike();
    String getYouMayAlsoLikeTitle();

    // Section getters under the names callers use; each is the section of the same type above.
    default CatalogText getCatalogText() { return getAccessibilityStrings(); }
    default CatalogText getTexts() { return getAccessibilityStrings(); }
    default CatalogText getStringCatalog() { return getAccessibilityStrings(); }
    default CatalogText getPlayerTexts() { return getAccessibilityStrings(); }
    default CatalogText getIconLabels() { return getAccessibilityStrings(); }
    default CatalogText getStrings() { return getAccessibilityStrings(); }
    default CatalogMessages getMessages() { return getRecordingOptions(); }
    default CatalogMessages getCatalogMessages() { return getRecordingOptions(); }
    default CatalogDurations getDurations() { return getDownloadStrings(); }
    default CatalogSubtitles getSubtitles() { return getOnDemandStrings(); }
    default CatalogUrls getCatalogUrls() { return getTitleCardStrings(); }
    default CatalogTitles getSortLabels() { return getReplayFilterStrings(); }
    default CatalogTitles drateRenStrings() { return getReplayFilterStrings(); }
    /** The poster note on a replay tile that plays only at home (guess). */
    default String getZoneIcon() { return getAccessibilityStrings().getOutOfHomeAvailableLabel(); }
    // Single strings under the names callers use.
    default String getAdultTitle() { return getAdultProgram(); }
    /** The title of a programme tile without listing data, and of a channel's empty tile row (guess: both the no-program-data text). */
    default String getNoInfoTitle() { return getRemoteNoProgramData(); }
    default String getEmptyTileTitle() { return getRemoteNoProgramData(); }
    default String getWatchedText() { return getWatchedStatus(); }
    default String getUnavailableText() { return getWatchListItemUnavailable(); }
    default String getNotGoPlayableText() { return getUnavailableText(); }
    default CatalogText getAppStringCatalog() { return getAccessibilityStrings(); }
    default CatalogText getAccessibility() { return getAccessibilityStrings(); }
    default String getEpisodeLabel() { return getAccessibilityStrings().getEpisodeLabel(); }
    default String getDatePattern() { return getDateFormat(); }
    default String getTimePattern() { return getTimeFormat(); }
    default String getTimeFormatPattern() { return getTimePattern(); }
    default String getDayFormatPattern() { return getFullDayShortMonthFormat(); }
    // The date part of the tracking title (ProgramTitleFormatter), in the reporting format.
    default String getSystemDatePattern() { return getReportingDateFormat(); }
    // HTTP header dates (Expires, If-Modified-Since) use the fixed RFC 1123 form; it has no string resource.
    default String getDateFormatPattern() { return "EEE, dd MMM yyyy HH:mm:ss zzz"; }
    // formatGmtDate appends " GMT" itself.
    default String getGmtDatePattern() { return "EEE, dd MMM yyyy HH:mm:ss"; }
    default String getEpisodePrefix() { return getEpisodeSeasonShort(); }
    default String getEpisodeSuffix() { return getEpisodeShort(); }

    interface CatalogDurations {
        int getDaysLeftStringId();
        int getDaysPluralId();
        String getDownloadExpired();
        String getDownloadFailed();
        String getDownloadNotAvailable();
        String getDownloadStatusText(int status);
        String getDownloadTimedOut();
        int getHoursLeftStringId();
        int getHoursPluralId();
        int getMinutesLeftStringId();
        int getMinutesPluralId();
        String getRemainingTimeText(long time, ClockService serverTime);
        String getSeriesEpisodeText(String seasonNumber, String episodeNumber, String providerTitle);
        String getUsedMbText(String usedMb);
    }

    interface CatalogErrors {
        String getAppLanguageTitle();
        String getDownloadsQualityTitle();
        String getMobileStreamingQualityTitle();
    }

    interface CatalogFormatOne {
        String getEstBuyForPrice(String arg);
    }

    interface CatalogFormatter {
        String getEpisodeShortLabel();
        String getOtherSeasonsLabel();
        String getSeasonShortLabel();
        String getSpecialsLabel();
    }

    interface CatalogLabels {
        String getAudioLabel();
        String getDaysLeftText(int count);
        String getEpisodeTileLabel();
        String getGuidanceDetailsLabel();
        String getHourLeftText();
        String getHoursLeftText(int count);
        String getMinutesLeftText(int count);
        String getOneMinuteLeftText();
        String getSeasonTileLabel();
        String getSeasonsCountText(Integer amount);
        String getSingleEpisodeLabel();
        String getSingleEpisodeSeasonLabel();
        String getSubtitlesLabel();
        String getZeroMinutesLeftText(int count);
    }

    interface CatalogMessages {
        String get4kNotPlayableText();
        String getAdultRecordingTitle();
        String getBoxFullDiskText(String boxName);
        String getBoxNoDiskText(String boxName);
        String getBoxOfflineText(String boxName);
        String getDaysRetentionMessage(int count);
        String getDaysRetentionText(int count);
        String getEditEpisodeAndOnwardsBsText(String seasonNumber, String episodeNumber);
        String getEditEpisodeAndOnwardsTvsFallback();
        String getEditEpisodeAndOnwardsTvsText(String day, String dayOfWeek, String months);
        String getEditEpisodeText(String seasonNumber, String episodeNumber);
        String getEditEpisodeTvsFallback();
        String getEditEpisodeTvsText(String day, String dayOfWeek, String months);
        String getHgoPromptMessage();
        String getKeepAllLastEpisodes();
        String getKeepLastEpisodesText(int episodesCount);
        String getMonthsRetentionMessage(int count);
        String getMonthsRetentionText(int count);
        String getNonStreamableLabel();
        String getPaddingsHint(String boxName);
        String getPaddingsTitle(String boxName);
        String getRecordAllAvailableEpisodes();
        String getRecordAllFromSeasonAndLaterText(String seasonNumber);
        String getRecordAllFromSeasonText(String seasonNumber);
        String getRecordThisEpisode();
        String getRecordThisEpisodeAndOnwards();
        String getRetentionNeverLabel();
        String getRetentionSpaceLabel();
        String getUnsubscribedPosterLabel();
        String getWeeksRetentionMessage(int count);
        String getWeeksRetentionText(int count);
        String getYearsRetentionSetting(int count);
        String getYearsRetentionText(int count);
    }

    interface CatalogSubtitles {
        String getMostPopularFilter();
        String getNewFilter();
        String getOnDemandSortAZ();
    }

    interface CatalogText {
        /** A zapping tile's spoken text: the prefix, the title, then the description (guess: joined by spaces). */
        default String getProgramTileDescription(String prefix, String title, String description) {
            return app.util.CommonExtensionsKt.joinText(app.util.CommonExtensionsKt.joinText(prefix == null ? "" : prefix, title), description);
        }
        /** The carousel tile's description: title, metadata, "position of size". */
        String formatPositioned(String title, String metadata, String position, String size);
        /** The carousel tile's description when the carousel holds one tile. */
        String formatSimple(String title, String metadata);
        String getDefaultTitle();
        String getLiveLabel();
        String getAccessibilityMetadataText(String title);
        String getActionMenuTraitLabel();
        String getAdLabel();
        String getAddProfileEnabledLabel();
        String getAddToFavouriteLabel();
        String getAdjustLabel();
        String getAdultContentLabel();
        String getAssetAreaText(String title, String subtitle);
        String getAudioMetadataLabel(String title);
        String getAutoDeleteLabel();
        String getBackButtonLabel();
        String getBestMatchText(String title, String metadata);
        String getBlueProfileCreateLabel();
        String getBlueVpProfileLabel(String teltaRelName);
        String getBrowseChannelListLabel();
        String getBrowserTypeLabel();
        String getButtonDisabledCreateProfileText(String title);
        String getButtonDisabledErrorText(String buttonName, String errorMessage);
        String getButtonDisabledNameText(String name);
        String getButtonLabel();
        String getButtonMenuLabel();
        String getCanBeDeletedText(String gracePeriod);
        String getCanBeReplacedText(String gracePeriod);
        String getCastTileText(String castTile);
        String getChannelNameText(String channelName);
        String getChannelSelectTraitText(String channelName);
        String getChannelTitle();
        String getChannelUnselectLabel(String channelName);
        String getChannelUnsubscribedLabel();
        String getCollapseDetailsLabel();
        String getCollapsedMenuLabel();
        /** The navigation menu's button while the menu is open (SR_ACTIONS_MENU_EXPANDED). */
        String getExpandedMenuLabel();
        String getCollapsedSectionText(String section);
        String getConfirmSelectionLabel();
        String getCreateOrangeProfileLabel();
        String getCreateRedProfileLabel();
        String getCyanProfileCreateLabel();
        String getCyanVpProfileLabel(String teltaRelName);
        String getCytaDexLabel();
        String getDateTimeText();
        String getDefaultBoxLabelText(String value);
        String getDeleteProfileButtonLabel(String name);
        String getAccountButtonDescription(String userName);
        String getDeselectAllChannelsLabel();
        String getDeselectAllTraitLabel();
        String getDiagnosticsCopyLabel();
        String getDoneButtonText(String boxName, boolean enabled, String disabledReason);
        String getDoubleOpenLabel();
        String getDoubleSelectLabel();
        String getDoubleUnselectLabel();
        String getDownloadBarText(String status, String title, String progress);
        String getDragAndRearrangeLabel();
        String getEditLabel();
        String getEditModeNotSelectedText(String title, String subtitle);
        String getEditModeUnselectSavedText(String title, String secondLineMetaData, String indicationDescription, String thirdLineMetaData);
        String getEditorialTileFallback();
        String getEditorialTileText(String title);
        String getEmbeddedModeLabel();
        String getEnterExistingPinHeading();
        String getEnterExistingPinLabel();
        String getEnterNewPinLabel();
        String getEpgListActiveLabel(boolean isChecked);
        String getEpgNowLabel();
        String getEpgSwitchModeLabel(boolean isListMode);
        String getEpisodeCardMetadataText(String episodeTitle, String indication, String metadata, String synopsis);
        String getEpisodeLabel();
        String getEpisodeNumberLabel(String episodeNumber);
        String getExcludeFromFavouriteLabel();
        String getExpandControllerLabel();
        String getExpandDetailsLabel();
        String getExpandedSectionText(String section);
        String getExtraTimeAfterText(String value);
        String getExtraTimeBeforeText(String value);
        String getFallbackLabel();
        String getFullScreenModeLabel();
        String getGenreLaterLabel();
        String getGenreListHintText(int selected, int total);
        String getGenreText(String genre, boolean selected);
        String getGenreTileText(String title);
        String getGreenProfileCreateLabel();
        String getGreenVpProfileLabel(String teltaRelName);
        String getHeadingText(String title);
        String getHeadingWithDescription(String heading, String description);
        String getImdbLabel();
        String getInfoAvailableText(String feature, String boxName, Boolean expanded);
        String getInfoUnavailableText(String feature, String boxName, Boolean expanded);
        String getLegacyUserLoggedInText(String userName);
        String getListDoubleUnselectLabel();
        String getListOpenLabel();
        String getListSelectedText(String description);
        String getLiveProgramCellText(String title, String channelName, String iconsDescription);
        String getLockedScreenIconLabel();
        String getLoggedAsText(String userName);
        String getLoggedInObouserText(String userName);
        String getManageChannelsButtonLabel();
        String getMediaboxTraitText(String boxName, String unavailableSymbol);
        String getMiniControllerBodyText(String firstLine, String secondLine);
        String getNonLiveProgramCellText(String title, String channelName, String date, String iconsDescription);
        String getNotLoggedInUserLabel();
        String getNotSelectedTraitText(String title);
        String getNowLabel();
        String getOrangeVpProfileLabel(String teltaRelName);
        String getOtherTypeLabel();
        String getOutOfHomeAvailableLabel();
        String getPagingValueText(String title, String metadata, String pageNumber, String pagesCount);
        String getPhoneTypeLabel();
        String getPinOneOfTwoHeading();
        String getPinRowText(String enteredSymbolsCount, String fullSymbolsCount);
        String getPinThreeOfThreeHeading();
        String getPinTwoOfThreeHeading();
        String getPinTwoOfTwoHeading();
        String getPlayLabel();
        String getPlayerSubtitlesLabel();
        String getPosterAreaText(String title);
        String getPosterReadModeText(String title, String metadata, String subtitle, String description);
        String getProfileNotSelectedText(String name);
        String getProfilesIconLabel();
        String getPurpleProfileCreateLabel();
        String getPurpleVpProfileLabel(String teltaRelName);
        String getRecordingCompletedLabel();
        String getRecordingFailedLabel();
        String getRecordingInProgressLabel();
        String getRecordingPartialLabel();
        String getRecordingPlannedLabel();
        String getRedVpProfileLabel(String teltaRelName);
        String getRegisterLabel();
        String getReminderDescriptionLabel();
        String getReminderLabel();
        String getRemoteIconLabel();
        String getRemoveSymbolTraitText(String symbolsCount);
        String getReorderAboveText(String channelName);
        String getReorderBelowText(String channelName);
        String getRepeatNewPinLabel();
        String getReplayAvailableLabel();
        String getReplayTileText(String channelName, String title);
        String getSaveButtonDisabledLabel();
        String getSaveButtonEnabledLabel();
        String getSaveProfileButtonLabel(String name);
        String getSavedEditModeNotSelectedText(String title, String secondLineMetaData, String indicationDescription, String thirdLineMetaData);
        String getSavedTileText(String title, String secondaryLineMetaData, String iconsDescription, String thirdLineMetaData);
        String getScreenOfText(String title, int current, int total);
        String getScreenTypeLabel(ProfileScreen screenType);
        String getSearchIconLabel();
        String getSearchResultText(String title, String metadata);
        String getSearchSectionTitle(String title);
        String getSeasonDetailsText(String seasonNumber);
        String getSeasonLabel();
        String getSeasonNumberLabel(String seasonNumber);
        String getSegmentedControlLabel();
        String getSegmentedDoubleToSelectLabel();
        String getSegmentedSelectedLabel();
        String getSelectAllChannelsLabel();
        String getSelectAllTraitLabel();
        String getSelectLabel();
        String getShareLabel();
        String getSingleSlidePagingText(String title, String metadata);
        String getSlAccessibilityLabel();
        String getSortFilterLabel();
        String getSourceTileText(String channelName, String indication, String metadata, boolean playingFrom);
        String getStorageSettingsLinkLabel();
        String getSubtitleJoinText(String channelTitle, String programTitle, CharSequence metadata);
        String getSubtitlesMetadataLabel();
        String getSubtitlesTileText(String title);
        String getSuggestionLabel();
        String getTabletTypeLabel();
        String getThirdPartyContentLabel();
        String getTogglePlayerControlsLabel();
        String getTonightOnTvTileText(String channelName, String title, String metaData);
        String getUnselectText(String title, String subtitle);
        String getUnselectTraitText(String title);
        String getVideoLabel();
        String getWatchButtonText(String episodeTitle);
        String getWatchTvTileFallback();
        String getWatchTvTileText(String channelName, String title, String iconsDescription, String fromTime, String toTime);
        String getYourProfilesHeadingText(String title);
        // Player and item icon labels (app.actions2.ActionMapper.getLabel).
        String getSettingsLabel();
        String getQualityLabel();
        String getMoreOptionsLabel();
        String getReminderSetLabel();

        // Labels under the names callers use.
        default String getControlsAnnouncement() { return getTogglePlayerControlsLabel(); }
        default String getFailedText() { return getRecordingFailedLabel(); }
        default String getFailedLabel() { return getRecordingFailedLabel(); }
        default String getOngoingText() { return getRecordingInProgressLabel(); }
        default String getOngoingLabel() { return getRecordingInProgressLabel(); }
        default String getPartiallyRecordedText() { return getRecordingPartialLabel(); }
        default String getPartiallyRecordedLabel() { return getRecordingPartialLabel(); }
        default String getPlannedText() { return getRecordingPlannedLabel(); }
        default String getPlannedLabel() { return getRecordingPlannedLabel(); }
        default String getRecordedText() { return getRecordingCompletedLabel(); }
        default String getRecordedLabel() { return getRecordingCompletedLabel(); }
        default String getReplayLabel() { return getReplayAvailableLabel(); }
        default String getReplayDescription() { return getReplayAvailableLabel(); }
        default String getNowDescription() { return getNowLabel(); }
        default String getAdultDescription() { return getAdultContentLabel(); }
        default String getAdultLabel() { return getAdultContentLabel(); }
        default String getAdultContentDescription() { return getAdultContentLabel(); }
        default String getAssetContentDescription(String title, String secondLine, String progress, String thirdLine) { return getSavedTileText(title, secondLine == null ? "" : secondLine, progress, thirdLine == null ? "" : thirdLine); }
        default String getOutOfHomeLabel() { return getOutOfHomeAvailableLabel(); }
        default String getOutOfHomeDescription() { return getOutOfHomeAvailableLabel(); }
        default String getSubtitlesText() { return getSubtitlesMetadataLabel(); }
        default String getSignLanguageText() { return getSlAccessibilityLabel(); }
        default String getSignLanguageLabel() { return getSlAccessibilityLabel(); }
        default String getScreenTitle(ProfileScreen screenType) { return getScreenTypeLabel(screenType); }
        default String getSeasonDescription(String seasonNumber) { return getSeasonDetailsText(seasonNumber); }
        default String getDisabledButtonDescription(String buttonName, String errorMessage) { return getButtonDisabledErrorText(buttonName, errorMessage); }
        /** A picker (drop-down) button: its label, then the list-open word. */
        default String pickerContentDescription(String label) { return label + ' ' + getListOpenLabel(); }
    }

    interface CatalogTitles {
        String getLast14DaysFilter();
        String getLast7DaysFilter();
        String getShowAllFilter();
        String getSortAZ();
        String getSortBroadcastTime();
        String getSortPopularity();
        String getTodayFilter();
        String getYesterdayFilter();

        // The replay sort and date labels under the names callers use.
        default String popularityLabel() { return getSortPopularity(); }
        default String alphabeticalLabel() { return getSortAZ(); }
        default String startTimeLabel() { return getSortBroadcastTime(); }
        default String all() { return getShowAllFilter(); }
        default String today() { return getTodayFilter(); }
        default String yesterday() { return getYesterdayFilter(); }
        default String lastSevenDays() { return getLast7DaysFilter(); }
        default String lastFourteenDays() { return getLast14DaysFilter(); }
    }

    interface CatalogUrls {
        String getAiringDateFullText(String date, String time);
        String getExtensionPrompt();
        String getMultiPrice(String price);
        String getOttAvailableLabel();
        String getProviderPrice(String price);
        String getRentForPrice(String price);
        String getRentFromPrice(String price);
        String getTonightAiringLabel();
    }
}
