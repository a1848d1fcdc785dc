/*
 * Declares a class that has no fields or methods.
 */
package com.normezo.watch.transport.httpsupport.transporter.file;

public class LargeDataTransfer_ASSIST {
}
