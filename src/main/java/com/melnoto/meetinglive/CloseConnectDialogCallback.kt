/*
 * Replaceable global handler that closes the connect dialog; does nothing until reassigned.
 */
package com.melnoto.meetinglive

var CloseConnectDialogCallback:(()->Unit) = fun(){}
