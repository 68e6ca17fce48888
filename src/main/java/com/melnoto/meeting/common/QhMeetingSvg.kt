/*
 * Serializable holder for an SVG page's size, URL and thumbnail.
 */
package com.melnoto.meeting.common

import java.io.Serializable

class QhMeetingSvg : Serializable{
    var Height = 0;
    var Width = 0;
    var Url = "";
    var Thumbnail = "";
}
