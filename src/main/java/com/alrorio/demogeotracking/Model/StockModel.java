package com.alrorio.demogeotracking.Model;

/**
 * Used only as the element type of a list that is never filled.
 */
public class StockModel
{
}
