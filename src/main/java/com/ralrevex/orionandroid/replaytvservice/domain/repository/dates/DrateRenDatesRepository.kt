/*
 * Builds the fixed list of replay date filters from the server clock, anchored at the reset
 * current day. Each entry pairs a timestamp with a DAYS value and a label: an all-days entry,
 * today, yesterday, four single earlier days, then the seven- and fourteen-day entries. Labels
 * come from the injected resource provider, except for the four single earlier days, whose labels
 * are formatted from their own timestamps.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.dates

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime
import com.ralrevex.orionandroid.extensions.calculateDate
import com.ralrevex.orionandroid.extensions.resetToStartOfDay
import com.ralrevex.orionandroid.network.util.DateUtil
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DAYS
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.utils.DateFormatUtils

import java.util.Calendar

import org.koin.core.KoinComponent
import org.koin.core.inject

class DrateRenDatesRepository : IDrateRenDatesRepository, KoinComponent {

    /**
     * Resolved lazily on the first getDates call.
     */
    private val serverTime by lazy { IServerTime.Impl.get() }
    private val resourceDependencies: IResourceDependencies by inject()

    override fun getDates(): List<DrateRenDateModel> {

        val currentDate: Calendar = DateUtil.getCalendar().apply { timeInMillis = serverTime.serverTime }

        // Reset before any offset is taken, so every entry below derives from the same normalized
        // currentDate.
        currentDate.resetToStartOfDay()

        // Offset -n pairs with the DAYS value for n-1 days before yesterday, e.g. -3 feeds
        // TWO_DAYS_BEFORE_YESTERDAY; -7 and -14 feed LAST_SEVEN_DAYS and LAST_FOURTEEN_DAYS.
        val yesterdayDate = currentDate.calculateDate(-1)
        val oneDayBeforeYesterdayDate = currentDate.calculateDate(-2)
        val twoDaysBeforeYesterdayDate = currentDate.calculateDate(-3)
        val threeDaysBeforeYesterdayDate = currentDate.calculateDate(-4)
        val fourDaysBeforeYesterdayDate = currentDate.calculateDate(-5)
        val fiveDaysBeforeYesterdayDate = currentDate.calculateDate(-6)
        val lastSevenDaysDate = currentDate.calculateDate(-7)
        val lastFourteenDaysDate = currentDate.calculateDate(-14)

        // Callers receive the ten entries in this order; ALL carries -1 in place of a timestamp,
        // and only the four single earlier days get a formatted date label instead of a fixed
        // resource string.
        return listOf(
                DrateRenDateModel(-1, DAYS.ALL, resourceDependencies.drateRenResourceProvider.allDays),
                DrateRenDateModel(currentDate.timeInMillis, DAYS.TODAY, resourceDependencies.drateRenResourceProvider.today),
                DrateRenDateModel(yesterdayDate.timeInMillis, DAYS.YESTERDAY, resourceDependencies.drateRenResourceProvider.yesterday),
                DrateRenDateModel(oneDayBeforeYesterdayDate.timeInMillis,
                        DAYS.ONE_DAY_BEFORE_YESTERDAY,
                        DateFormatUtils.getLocalDateDaysDetailed(oneDayBeforeYesterdayDate.timeInMillis)),
                DrateRenDateModel(twoDaysBeforeYesterdayDate.timeInMillis,
                        DAYS.TWO_DAYS_BEFORE_YESTERDAY,
                        DateFormatUtils.getLocalDateDaysDetailed(twoDaysBeforeYesterdayDate.timeInMillis)),
                DrateRenDateModel(threeDaysBeforeYesterdayDate.timeInMillis,
                        DAYS.THREE_DAYS_BEFORE_YESTERDAY,
                        DateFormatUtils.getLocalDateDaysDetailed(threeDaysBeforeYesterdayDate.timeInMillis)),
                DrateRenDateModel(fourDaysBeforeYesterdayDate.timeInMillis,
                        DAYS.FOUR_DAYS_BEFORE_YESTERDAY,
                        DateFormatUtils.getLocalDateDaysDetailed(fourDaysBeforeYesterdayDate.timeInMillis)),
                DrateRenDateModel(fiveDaysBeforeYesterdayDate.timeInMillis,
                        DAYS.FIVE_DAYS_BEFORE_YESTERDAY,
                        DateFormatUtils.getLocalDateDaysDetailed(fiveDaysBeforeYesterdayDate.timeInMillis)),
                DrateRenDateModel(lastSevenDaysDate.timeInMillis,
                        DAYS.LAST_SEVEN_DAYS,
                        resourceDependencies.drateRenResourceProvider.lastSevenDays),
                DrateRenDateModel(lastFourteenDaysDate.timeInMillis,
                        DAYS.LAST_FOURTEEN_DAYS,
                        resourceDependencies.drateRenResourceProvider.lastFourteenDays))
    }

    companion object
}
