/*
 * Declares an empty public class with no fields or methods.
 */
package com.alrorio.demogeotracking.Model;

public class ViewServiceComplainData
{
}
