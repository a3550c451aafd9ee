/*
 * Reads spreadsheet rows through Apache POI into an ExcelRowCollection, one ExcelRow per row,
 * mapping each cell's column index to its Cell object. A constructor or setter supplies the file,
 * and initializeWorkbook opens it into the wb field. The no-argument getExcelRowCollection then
 * reads the first sheet and drops its first row as a header. The Sheet overload reads any given
 * sheet, keeps every row and does not use wb.
 */
package com.library.common;

import com.library.collection.ExcelRow;
import com.library.collection.ExcelRowCollection;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelUtil
{
  private Workbook wb;
  protected File excelFile;

  public ExcelUtil() {}

  public ExcelUtil(String excelFilePath)
  {
    this.excelFile = new File(excelFilePath);
  }

  public ExcelUtil(File excelFile)
  {
    this.excelFile = excelFile;
  }

  /**
   * This method, or setWb, must run before the no-argument getExcelRowCollection, which otherwise
   * reads from a null workbook.
   */
  public void initializeWorkbook() throws EncryptedDocumentException, IOException
  {
    this.wb = WorkbookFactory.create(excelFile);
  }

  public ExcelRowCollection getExcelRowCollection()
  {
    ExcelRowCollection ercColl = new ExcelRowCollection();

    List<Row> rList = new LinkedList<Row>();

    wb.getSheetAt(0).iterator().forEachRemaining(rList::add);

    // first row is the header row
    rList.stream()
         .skip(1L)
         .forEach(sRow ->
                  {
                    ExcelRow row = new ExcelRow();

                    // The map holds the Cell objects themselves, not their values.
                    sRow.forEach(c -> row.put(c.getColumnIndex(), c));

                    ercColl.add(row);
                  });

    return ercColl;
  }

  /**
   * The first row is kept here, so a header row comes back as data.
   */
  public ExcelRowCollection getExcelRowCollection(final Sheet s)
  {
    ExcelRowCollection ercColl = new ExcelRowCollection();

    s.forEach(sRow ->
             {
               ExcelRow row = new ExcelRow();

               sRow.forEach(c -> row.put(c.getColumnIndex(), c));

               ercColl.add(row);
             });

    return ercColl;
  }


  public void setWb(Workbook wb) { this.wb = wb; }
  public void setExcelFile(File excelFile) { this.excelFile = excelFile; }

  public Workbook getWb() { return wb; }
  public File getExcelFile() { return excelFile; }

}
