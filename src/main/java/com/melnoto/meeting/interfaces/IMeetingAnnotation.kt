/*
 * Marks an annotation plugin; it adds nothing to IMeetingPlugin.
 */
package com.melnoto.meeting.interfaces

import com.melnoto.meeting.plugins.interfaces.IMeetingPlugin

interface IMeetingAnnotation : IMeetingPlugin {
}
