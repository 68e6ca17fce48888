/*
 * Carries a check-in outcome: success flag, day count, coins and eligibility flag.
 */
package com.melnoto.meeting.classes

class QhCheckInResult {
    var checkinok = false
    var days = 0
    var coins = 0
    var cancheckin = false
}
