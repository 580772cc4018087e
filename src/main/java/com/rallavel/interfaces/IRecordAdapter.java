/*
 * Read-only view of a record: title, ids, company name, date, extension table and status.
 */
package com.rallavel.interfaces;

public interface IRecordAdapter {
    String getTitle();
    String getDocid();
    int getFormid();
    String getCompanyName();
    String getDate();
    String getExtendTable();
    int getStatus();
}
