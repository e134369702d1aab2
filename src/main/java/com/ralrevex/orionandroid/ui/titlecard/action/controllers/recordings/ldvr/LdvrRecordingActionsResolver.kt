/*
 * Turns a box status string and a recording's status details into the recording actions to offer,
 * or null when none apply. When the box is online, every action uses the MQTT approach. When it is
 * offline, every action uses BACKEND. getRecordingActions first chooses by box status, then by
 * single versus multiple recording, then by the first matching status flag. The two private
 * helpers build the result maps, keyed by action type.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr

import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingActionsModel.LdvrRecording
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingActionsModel.LdvrRecording.Single
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr.LdvrRecordingActionApproach.BACKEND
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr.LdvrRecordingActionApproach.MQTT
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.actions.LdvrRecordingStatusDetails

class LdvrRecordingActionsResolver {

	companion object {
		@JvmStatic
		fun getRecordingActions(boxStatus: String, statusDetails: LdvrRecordingStatusDetails): LdvrRecording? {
			// Only the four status strings listed below produce actions; any other string,
			// including an empty one, returns null.
			return when (boxStatus) {
				"ONLINE_RUNNING", "ONLINE_STANDBY" -> when {
					// Flags are tested in order, and the first true one wins. For example, a
					// single recording that reports both isScheduled and isCurrentlyRecording gets
					// types 4 and 6, not 3.
					statusDetails.isSingle -> when {
						statusDetails.isNotScheduled -> createSingle(MQTT)
						statusDetails.isCurrentlyRecording -> createGrouped(MQTT, 4, 6)
						statusDetails.isScheduled -> createGrouped(MQTT, 3)
						// With station entitlement the types are [0, 9]; without it they are [0].
						statusDetails.isResumeAvailable -> createGrouped(MQTT, *mutableListOf(0).apply {
							if (statusDetails.isStationEntitled) {
								add(9)
							}
						}.toIntArray())
						statusDetails.isRecorded || statusDetails.isPartiallyRecorded || statusDetails.isFailed -> createGrouped(MQTT, 0)
						else -> null
					}
					//Multiple
					else -> {
						// This if-else chain also stops at the first match, so a more specific
						// combination must stay above any broader check that would also match it.
						if (statusDetails.isNotScheduled) {
							createGrouped(MQTT, 1, 2)
						} else if (statusDetails.isCurrentlyRecording && statusDetails.isRecordThisEpisode) {
							createGrouped(MQTT, *mutableListOf(4, 6).apply {
								if (statusDetails.isStationEntitled) {
									add(1)
								}
							}.toIntArray())
						} else if (statusDetails.isCurrentlyRecording && statusDetails.isRecordCompleteSeries) {
							createGrouped(MQTT, 4, 5)
						} else if (statusDetails.isResumeAvailable && statusDetails.isRecordCompleteSeries) {
							createGrouped(MQTT, *mutableListOf(0, 8).apply {
								if (statusDetails.isStationEntitled) {
									add(9)
								}
							}.toIntArray())
						} else if (statusDetails.isResumeAvailable && statusDetails.isEpisodeRecordedNoSeriesScheduled) {
							// An entitled station adds both 9 and 1, giving [0, 9, 1]; an
							// unentitled one gets only [0].
							createGrouped(MQTT, *mutableListOf(0).apply {
								if (statusDetails.isStationEntitled) {
									add(9)
									add(1)
								}
							}.toIntArray())
						} else if (statusDetails.isScheduled && statusDetails.isRecordThisEpisode) {
							createGrouped(MQTT, *mutableListOf(3).apply {
								if (statusDetails.isStationEntitled) {
									add(1)
								}
							}.toIntArray())
						} else if (statusDetails.isScheduled && statusDetails.isRecordCompleteSeries) {
							// This branch and the next produce the same single type 5 for
							// different flags.
							createGrouped(MQTT, 5)
						} else if (statusDetails.isScheduledEpisodeInFocusOtherIsOngoing) {
							createGrouped(MQTT, 5)
						} else if (statusDetails.isSeriesEpisodePartOfSeries) {
							createGrouped(MQTT, 0, 8)
						} else if (statusDetails.isEpisodeRecordedNoSeriesScheduled) {
							createGrouped(MQTT, *mutableListOf(0).apply {
								if (statusDetails.isStationEntitled) {
									add(1)
								}
							}.toIntArray())
						} else {
							// A multiple recording that matches none of the flag combinations
							// above gets no actions.
							null
						}
					}
				}
				"OFFLINE_NETWORK_STANDBY", "OFFLINE" -> when {
					// Offline, only not-scheduled and resume-available states offer actions;
					// everything else is null.
					statusDetails.isSingle -> when {
						statusDetails.isNotScheduled -> createSingle(BACKEND)
						statusDetails.isResumeAvailable -> createGrouped(BACKEND, 9)
						else -> null
					}
					else -> when {
						statusDetails.isNotScheduled -> createGrouped(BACKEND, 1, 2)
						statusDetails.isResumeAvailable -> createGrouped(BACKEND, 9)
						else -> null
					}
				}
				else -> null
			}
		}

		/**
		 * A Single result always holds exactly one entry, type 2, whatever the state.
		 */
		private fun createSingle(approach: LdvrRecordingActionApproach): LdvrRecording.Single {
			return Single(hashMapOf(2 to LdvrRecordingActionModel(2, approach)))
		}

		private fun createGrouped(approach: LdvrRecordingActionApproach,
		                          vararg actions: Int): LdvrRecording.Grouped {
			val typeToActions = HashMap<Int, LdvrRecordingActionModel>()
			// Each type is both the key and the model's type. A repeated type would overwrite its
			// earlier entry, and the HashMap does not keep argument order.
			actions.forEach { typeToActions[it] = LdvrRecordingActionModel(it, approach) }
			return LdvrRecording.Grouped(typeToActions)
		}
	}
}
