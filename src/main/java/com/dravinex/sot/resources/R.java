package com.dravinex.sot.resources;

public final class R
{
	public static final class style
	{
		public static final int UnityThemeSelector = 2131165187;
	}
	public static final class string
	{
	  public static final int app_name = 2131034236;
	}
	public static final class drawable
	{
		public static final int app_icon = 2130837516;
		public static final int app_banner = 2130837515;
	}
}
