package com.alrorio.demogeotracking.Model;

/**
 * Used only as a list element type; callers pass null for the list.
 */
public class NotificationItemModel
{
}
