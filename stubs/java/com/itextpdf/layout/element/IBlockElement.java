// Stand-in for iText 7's IBlockElement (com.itextpdf.layout.element); iText is not used here
// (licence): an element a Document lays out as a block.
package com.itextpdf.layout.element;

public interface IBlockElement {
}
