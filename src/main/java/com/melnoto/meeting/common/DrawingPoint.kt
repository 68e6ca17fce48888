/*
 * Declares an empty class with no properties or methods of its own.
 */
package com.melnoto.meeting.common

class DrawingPoint
