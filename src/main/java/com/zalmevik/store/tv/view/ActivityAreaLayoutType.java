/*
 * Names the activity area's arrangements, by activity count from one to five and whether a history
 * entry is shown, plus a default.
 */
package com.zalmevik.store.tv.view;

enum ActivityAreaLayoutType {
	Layout_Default,
	Layout_One_Activity_Has_History,
	Layout_Two_Activities_Has_History,
	Layout_Three_Activities_Has_History,
	Layout_Four_Activities_Has_History,
	Layout_Five_Activities_Has_History,
	Layout_One_Activity_No_History,
	Layout_Two_Activities_No_History,
	Layout_Three_Activities_No_History,
	Layout_Four_Activities_No_History,
	Layout_Five_Activities_No_History
}
