/*
 * Single shared GlobalSettings instance, so any change is seen by every reader.
 */
package com.melnoto.meeting.classes

object QhGlobalSettings : GlobalSettings() {
}
