package unnamed;

/**
 * The settings rows that carry a "new" marker.
 */
public enum SettingKey {
	NONE, Set_More_GetMoney, Set_More_QueryAccout, Set_More_UserManager, Set_More_Dial, Set_More_AreaCode,
	Set_More_Update, Set_More_About
}
