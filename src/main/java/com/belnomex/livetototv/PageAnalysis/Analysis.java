/*
 * Holds one result row for display: drawn numbers, a formatted date, a hit label, and a highlight
 * flag for each number.
 */
package com.belnomex.livetototv.PageAnalysis;

public class Analysis {
	public String[] number;
	public String date;
	public String hit;
	public boolean hitShow;
	public boolean[] highlight;

	public Analysis(){

	}

	public Analysis(String[] n,String d, String h, boolean hs, boolean[] hl){
		this.number = n;
		this.date = d;
		this.hit = h;
		this.hitShow = hs;
		this.highlight = hl;
	}
}
