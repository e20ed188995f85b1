/*
 * Lists the three aggregate operations: minimum, maximum and sum.
 */
package app.query;

public enum Aggregate {

   MIN,
   MAX,
   SUM;
}
