package com.alrorio.demogeotracking.Model;

/**
 * Used only as the element type of lists that are never filled.
 */
public class StockRetailerModel
{
}
