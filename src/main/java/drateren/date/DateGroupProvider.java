/*
 * Builds and caches the date choices offered for filtering, counted back from the server's last
 * sync time. getDateGroups takes a day offset and derives a cutoff from the sync day shifted back
 * by that many days. It returns an "all" entry, then the single-day entries from today back seven
 * days whose time is not before the cutoff, then the seven- and fourteen-day range entries whose
 * time is strictly after it. The list and the offset it was built for are kept in two fields, so a
 * repeat call with the same offset returns the same list without reading the clock.
 */
package drateren.date;

import app.format.IsoDateFormatter;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import kotlin.collections.EmptyList;
import app.collections.SetFactory;
import telvolia.ReplayDayRange;
import telvolia.DrateRenDate;
import time.ClockService;
import util2.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateGroupProvider implements DateGroupSource {
    /**
     * Starts as the empty list, which is what a call returns if its offset already equals
     * lastOffset before any build has happened.
     */
    public List<DrateRenDate> cachedGroups;
    public final IsoDateFormatter dateTimeFormatter;
    /**
     * Offset the cached list was built for; it is -1 until the first build, so a first call with
     * -1 gets the empty list rather than built groups.
     */
    public int lastOffset;
    public final StringCatalog resourceDependencies;
    public final ClockService serverTime;

    public DateGroupProvider(ClockService serverTime, StringCatalog resourceDependencies) {
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        this.serverTime = serverTime;
        this.resourceDependencies = resourceDependencies;
        this.dateTimeFormatter = new IsoDateFormatter();
        this.lastOffset = -1;
        this.cachedGroups = EmptyList.INSTANCE;
    }

    @Override
    public List<DrateRenDate> getDateGroups(int i) {
        // Groups are rebuilt only when the requested day offset changes
        if (i != this.lastOffset) {
            Calendar serverCalendar = DateUtils.getServerCalendar(this.serverTime);
            // The sync time is read only here, during a rebuild; a later sync with an unchanged
            // offset still returns the list built from the earlier time.
            serverCalendar.setTimeInMillis(this.serverTime.getLastSyncTime());
            CommonExtensionsKt.clearTimeOfDay(serverCalendar);
            // Cutoff shared by both filters below; a larger i moves it further back and lets more
            // entries through.
            long timeInMillis = CommonExtensionsKt.addDays(serverCalendar, -i).getTimeInMillis();
            Calendar addDays = CommonExtensionsKt.addDays(serverCalendar, -1);
            Calendar addDays2 = CommonExtensionsKt.addDays(serverCalendar, -2);
            Calendar addDays3 = CommonExtensionsKt.addDays(serverCalendar, -3);
            Calendar addDays4 = CommonExtensionsKt.addDays(serverCalendar, -4);
            Calendar addDays5 = CommonExtensionsKt.addDays(serverCalendar, -5);
            Calendar addDays6 = CommonExtensionsKt.addDays(serverCalendar, -6);
            Calendar addDays7 = CommonExtensionsKt.addDays(serverCalendar, -7);
            Calendar addDays8 = CommonExtensionsKt.addDays(serverCalendar, -7);
            Calendar addDays9 = CommonExtensionsKt.addDays(serverCalendar, -14);
            // The "all" entry carries -1 instead of a date and is placed first without passing
            // either filter.
            DrateRenDate allDates = new DrateRenDate(-1L, ReplayDayRange.ALL, this.resourceDependencies.drateRenStrings().all());
            DrateRenDate[] elements = {new DrateRenDate(serverCalendar.getTimeInMillis(), ReplayDayRange.TODAY, this.resourceDependencies.drateRenStrings().today()), new DrateRenDate(addDays.getTimeInMillis(), ReplayDayRange.YESTERDAY, this.resourceDependencies.drateRenStrings().yesterday()), new DrateRenDate(addDays2.getTimeInMillis(), ReplayDayRange.ONE_DAY_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays2.getTimeInMillis())), new DrateRenDate(addDays3.getTimeInMillis(), ReplayDayRange.TWO_DAYS_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays3.getTimeInMillis())), new DrateRenDate(addDays4.getTimeInMillis(), ReplayDayRange.THREE_DAYS_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays4.getTimeInMillis())), new DrateRenDate(addDays5.getTimeInMillis(), ReplayDayRange.FOUR_DAYS_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays5.getTimeInMillis())), new DrateRenDate(addDays6.getTimeInMillis(), ReplayDayRange.FIVE_DAYS_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays6.getTimeInMillis())), new DrateRenDate(addDays7.getTimeInMillis(), ReplayDayRange.SIX_DAYS_BEFORE_YESTERDAY, this.dateTimeFormatter.formatWeekdayDate(addDays7.getTimeInMillis()))};
            List asList = SetFactory.asList(elements);
            ArrayList arrayList = new ArrayList();
            Iterator it = asList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Inclusive test: a day entry whose time equals the cutoff is kept.
                if (timeInMillis <= ((DrateRenDate) next).time) {
                    arrayList.add(next);
                }
            }
            DrateRenDate[] elements2 = {new DrateRenDate(addDays8.getTimeInMillis(), ReplayDayRange.LAST_SEVEN_DAYS, this.resourceDependencies.drateRenStrings().lastSevenDays()), new DrateRenDate(addDays9.getTimeInMillis(), ReplayDayRange.LAST_FOURTEEN_DAYS, this.resourceDependencies.drateRenStrings().lastFourteenDays())};
            List asList2 = SetFactory.asList(elements2);
            ArrayList arrayList2 = new ArrayList();
            Iterator it2 = asList2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next2 = it2.next();
                // Strict test, unlike the day entries: a range entry whose time equals the cutoff
                // is dropped, so it only appears once the cutoff lies before its start.
                if (timeInMillis < ((DrateRenDate) next2).time) {
                    arrayList2.add(next2);
                }
            }
            // Result order is "all", then the kept day entries in the order of the first array,
            // then the kept range entries in the order of the second.
            this.cachedGroups = SetFactory.plus(SetFactory.plus(AppUtils.listOfSingle(allDates), (Iterable) arrayList), (Iterable) arrayList2);
            // Recorded only after the list is fully built, so if building throws, the next call
            // with the same offset tries again.
            this.lastOffset = i;
        }
        return this.cachedGroups;
    }
}
