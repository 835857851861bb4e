/*
 * Stores and loads StaticText records in one SQLite table through the Room library, moving each
 * record's 63 columns between the entity's getters and its constructor. The table holds an integer
 * id and 62 text values, and any of them may be null. The constructor sets up three reusable
 * statements on the shared RoomDatabase: an insert-or-replace, an update matched on id, and a
 * delete of every row. createStaticText, updateStaticText and deleteAllStaticTexts each run one of
 * these statements inside a transaction they open and close themselves. getStaticText runs a fresh
 * SELECT and turns only the first returned row into an entity, or returns null when the table is
 * empty. The column lists, placeholder positions, bind indexes and constructor arguments must stay
 * in the same order.
 */
package com.ralriren.RalriRenAndroid.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no record data of its own. All state is either in the database or in the four final fields
 * set once in the constructor, so each call reads or writes the table directly and nothing is
 * cached between calls.
 */
public final class StaticTextDao_Impl implements StaticTextDao {
	/**
	 * Handed to each adapter so the statements they compile belong to this same database. Every
	 * public method also uses it to begin, mark and end its transaction.
	 */
	private final RoomDatabase __db;
	
	/**
	 * Room's insertion adapter is a shared statement. It compiles its INSERT once, keeps the
	 * compiled form, and on each insert call binds one StaticText into it, executes it and hands
	 * the statement back for reuse.
	 */
	private final EntityInsertionAdapter<StaticText> __insertionAdapterOfStaticText;
	
	/**
	 * Room's update adapter. Its handle method binds one entity into the UPDATE below, runs it and
	 * returns the number of rows changed. The row is found by the id bound into the last
	 * placeholder.
	 */
	private final EntityDeletionOrUpdateAdapter<StaticText> __updateAdapterOfStaticText;
	
	/**
	 * A compiled DELETE that callers must acquire before executing and release afterwards. While
	 * the cached copy is already taken, Room's shared statement gives out a newly compiled one, so
	 * an overlapping call does not wait for it.
	 */
	private final SharedSQLiteStatement __preparedStmtOfDeleteAllStaticTexts;
	
	/**
	 * Only supplies the SQL text and the bind logic for each statement. Room compiles a shared
	 * statement the first time it is acquired, so building this object runs no SQL against the
	 * table.
	 */
	public StaticTextDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		// Anonymous subclass whose two overrides give Room the SQL text and the mapping from
		// entity getters to numbered placeholders.
		this.__insertionAdapterOfStaticText = new EntityInsertionAdapter<StaticText>(__db) {
			@Override
			public String createQuery() {
				// With INSERT OR REPLACE, a new row that collides with an existing one on a key or
				// unique constraint removes the old row and inserts the new one instead of
				// failing. Placeholders are filled by position, so the n-th column named in the
				// list receives bind index n. For example, index 3 is profile_footer_1 and index
				// 63 is boarding_pass_on_home_error_msg. Adding a column means changing this list,
				// the placeholder count and the bind method together.
				return "INSERT OR REPLACE INTO `StaticText` (`id`,`host`,`profile_footer_1`,`profile_footer_2`,`tsa_requirements`,`trueblue_benefits`,`mosaic_benefits`,`seasonal_message`,`checkin_health_declaration_heading`,`checkin_health_declaration_subheading`,`checkin_health_declaration_body`,`checkin_health_declaration_legal`,`checkin_hazardous_materials_heading`,`checkin_hazardous_materials_subheading`,`checkin_hazardous_materials_legal`,`checkin_seatmap_emspace_base_msg_no_emspeed`,`checkin_seatmap_emspace_base_msg_with_emspeed`,`checkin_seatmap_emspace_note_waived_emspeed`,`checkin_seatmap_emspace_note_refund`,`checkin_contact_tracing_heading`,`checkin_contact_tracing_body`,`checkin_contact_tracing_legal`,`checkin_contact_tracing_no`,`checkin_contact_tracing_yes`,`checkin_contact_tracing_alert_title`,`checkin_contact_tracing_alert_message`,`checkin_contact_tracing_alert_app`,`checkin_contact_tracing_alert_web`,`checkin_bags_no_bag_confirm_msg`,`booker_msg_same_day_dep_title`,`booker_msg_same_day_dep_message`,`booker_msg_umnr_title`,`booker_msg_umnr_message`,`booker_msg_ow_intl_title`,`booker_msg_ow_intl_message`,`booker_msg_intl_origin_intl_dest_title`,`booker_msg_intl_origin_intl_dest_message`,`checkin_bags_carry_on_allowed_msg`,`checkin_bags_no_carry_on_exceptions_button`,`checkin_bags_carry_on_fee_msg`,`checkin_bags_no_carry_on_msg`,`checkin_bags_self_tag_kiosk_msg`,`checkin_bags_traveler_no_carry_on_msg`,`checkin_bags_traveler_yes_carry_on_msg`,`travelcard_top_air_return_msg`,`travelcard_top_cancel_msg`,`travelcard_top_diverted_msg`,`travelcard_top_invol_schedule_change_msg`,`travelcard_top_new_origin_msg`,`travelcard_top_return_gate_msg`,`travelcard_traveler_carry_on_allowed_no`,`travelcard_traveler_carry_on_allowed_yes`,`travelcard_bottom_msg`,`top_app_bar_title_info`,`my_trip_itinerary_cancelled`,`global_error_msg_fallback`,`boarding_pass_umnr`,`my_trip_group_itinerary`,`my_trip_invol_schedule_change_alert_title`,`my_trip_invol_schedule_change_alert_message`,`checkin_bags_carry_on_exceptions_msg`,`boarding_pass_carry_on_allowed_no`,`boarding_pass_on_home_error_msg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			
			// Called by Room with the compiled insert statement each time insert runs. It fills
			// placeholders 1 through 63 in exactly the order of the column list above.
			@Override
			public void bind(SupportSQLiteStatement stmt, StaticText value) {
				// id is the only value bound as an integer, through bindLong. Every later index is
				// bound as text or NULL. A null id is written as SQL NULL, and the table's own
				// column definition decides what is then stored.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getId());
				}
				// Each text field follows the same rule. A value such as "x" goes through
				// bindString(2, "x"), and a null getter result goes through bindNull(2).
				// getStaticText reads that stored NULL back as null again.
				if (value.getHost() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getHost());
				}
				if (value.getProfileFooterOne() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getProfileFooterOne());
				}
				if (value.getProfileFooterTwo() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getProfileFooterTwo());
				}
				if (value.getTsaReqs() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getTsaReqs());
				}
				if (value.getTrueBlueBenefits() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getTrueBlueBenefits());
				}
				if (value.getMosaicBenefits() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getMosaicBenefits());
				}
				if (value.getSeasonalMessage() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getSeasonalMessage());
				}
				// The statement object is reused across calls and its bindings stay in place until
				// they are overwritten. Because every index from 1 to 63 is bound on every call,
				// either to a value or to NULL, no value from an earlier insert can carry over
				// into this one.
				if (value.getCheckinHealthDeclarationHeading() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCheckinHealthDeclarationHeading());
				}
				if (value.getCheckinHealthDeclarationSubheading() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getCheckinHealthDeclarationSubheading());
				}
				if (value.getCheckinHealthDeclarationBody() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getCheckinHealthDeclarationBody());
				}
				if (value.getCheckinHealthDeclarationLegal() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getCheckinHealthDeclarationLegal());
				}
				if (value.getCheckinHazardousMaterialsHeading() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getCheckinHazardousMaterialsHeading());
				}
				if (value.getCheckinHazardousMaterialsSubheading() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getCheckinHazardousMaterialsSubheading());
				}
				if (value.getCheckinHazardousMaterialsLegal() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getCheckinHazardousMaterialsLegal());
				}
				if (value.getCheckinSeatmapEmspaceBaseMsgNoEmspeed() == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, value.getCheckinSeatmapEmspaceBaseMsgNoEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceBaseMsgWithEmspeed() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindString(17, value.getCheckinSeatmapEmspaceBaseMsgWithEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceNoteWaivedEmspeed() == null) {
					stmt.bindNull(18);
				} else {
					stmt.bindString(18, value.getCheckinSeatmapEmspaceNoteWaivedEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceNoteRefund() == null) {
					stmt.bindNull(19);
				} else {
					stmt.bindString(19, value.getCheckinSeatmapEmspaceNoteRefund());
				}
				if (value.getCheckinContactTracingHeading() == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindString(20, value.getCheckinContactTracingHeading());
				}
				if (value.getCheckinContactTracingBody() == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, value.getCheckinContactTracingBody());
				}
				if (value.getCheckinContactTracingLegal() == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindString(22, value.getCheckinContactTracingLegal());
				}
				if (value.getCheckinContactTracingNo() == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindString(23, value.getCheckinContactTracingNo());
				}
				if (value.getCheckinContactTracingYes() == null) {
					stmt.bindNull(24);
				} else {
					stmt.bindString(24, value.getCheckinContactTracingYes());
				}
				if (value.getCheckinContactTracingAlertTitle() == null) {
					stmt.bindNull(25);
				} else {
					stmt.bindString(25, value.getCheckinContactTracingAlertTitle());
				}
				if (value.getCheckinContactTracingAlertMessage() == null) {
					stmt.bindNull(26);
				} else {
					stmt.bindString(26, value.getCheckinContactTracingAlertMessage());
				}
				if (value.getCheckinContactTracingAlertApp() == null) {
					stmt.bindNull(27);
				} else {
					stmt.bindString(27, value.getCheckinContactTracingAlertApp());
				}
				if (value.getCheckinContactTracingAlertWeb() == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindString(28, value.getCheckinContactTracingAlertWeb());
				}
				if (value.getCheckinBagsNoBagConfirmMsg() == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindString(29, value.getCheckinBagsNoBagConfirmMsg());
				}
				// The getter names in this stretch do not spell out their column names. Here
				// getBookerSameDayTitle feeds index 30, which is booker_msg_same_day_dep_title in
				// the column list. When reordering, match each getter to its column by position
				// rather than by name.
				if (value.getBookerSameDayTitle() == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindString(30, value.getBookerSameDayTitle());
				}
				if (value.getBookerSameDayMessage() == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, value.getBookerSameDayMessage());
				}
				if (value.getBookerUMNRTitle() == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindString(32, value.getBookerUMNRTitle());
				}
				if (value.getBookerUMNRMessage() == null) {
					stmt.bindNull(33);
				} else {
					stmt.bindString(33, value.getBookerUMNRMessage());
				}
				if (value.getBookerOWIntlTitle() == null) {
					stmt.bindNull(34);
				} else {
					stmt.bindString(34, value.getBookerOWIntlTitle());
				}
				if (value.getBookerOWIntlMessage() == null) {
					stmt.bindNull(35);
				} else {
					stmt.bindString(35, value.getBookerOWIntlMessage());
				}
				// getBookerAllIntlTitle and getBookerAllIntlMessage feed indexes 36 and 37. Those
				// are booker_msg_intl_origin_intl_dest_title and
				// booker_msg_intl_origin_intl_dest_message in the column list, so the pairing
				// again rests on position.
				if (value.getBookerAllIntlTitle() == null) {
					stmt.bindNull(36);
				} else {
					stmt.bindString(36, value.getBookerAllIntlTitle());
				}
				if (value.getBookerAllIntlMessage() == null) {
					stmt.bindNull(37);
				} else {
					stmt.bindString(37, value.getBookerAllIntlMessage());
				}
				if (value.getCheckinBagsCarryOnAllowedMessage() == null) {
					stmt.bindNull(38);
				} else {
					stmt.bindString(38, value.getCheckinBagsCarryOnAllowedMessage());
				}
				if (value.getCheckinBagsNoCarryOnExceptionsButton() == null) {
					stmt.bindNull(39);
				} else {
					stmt.bindString(39, value.getCheckinBagsNoCarryOnExceptionsButton());
				}
				if (value.getCheckinBagsCarryOnFeeMessage() == null) {
					stmt.bindNull(40);
				} else {
					stmt.bindString(40, value.getCheckinBagsCarryOnFeeMessage());
				}
				if (value.getCheckinBagsNoCarryOnMessage() == null) {
					stmt.bindNull(41);
				} else {
					stmt.bindString(41, value.getCheckinBagsNoCarryOnMessage());
				}
				if (value.getCheckinBagsSelfTagKioskMessage() == null) {
					stmt.bindNull(42);
				} else {
					stmt.bindString(42, value.getCheckinBagsSelfTagKioskMessage());
				}
				if (value.getCheckinBagsTravelerNoCarryOnMessage() == null) {
					stmt.bindNull(43);
				} else {
					stmt.bindString(43, value.getCheckinBagsTravelerNoCarryOnMessage());
				}
				if (value.getCheckinBagsTravelerYesCarryOnMessage() == null) {
					stmt.bindNull(44);
				} else {
					stmt.bindString(44, value.getCheckinBagsTravelerYesCarryOnMessage());
				}
				if (value.getTravelCardTopAirReturnMsg() == null) {
					stmt.bindNull(45);
				} else {
					stmt.bindString(45, value.getTravelCardTopAirReturnMsg());
				}
				if (value.getTravelCardTopCancelMsg() == null) {
					stmt.bindNull(46);
				} else {
					stmt.bindString(46, value.getTravelCardTopCancelMsg());
				}
				if (value.getTravelCardTopDivertedMsg() == null) {
					stmt.bindNull(47);
				} else {
					stmt.bindString(47, value.getTravelCardTopDivertedMsg());
				}
				if (value.getTravelCardTopInvolScheduleChangeMsg() == null) {
					stmt.bindNull(48);
				} else {
					stmt.bindString(48, value.getTravelCardTopInvolScheduleChangeMsg());
				}
				if (value.getTravelCardTopNewOriginMsg() == null) {
					stmt.bindNull(49);
				} else {
					stmt.bindString(49, value.getTravelCardTopNewOriginMsg());
				}
				if (value.getTravelCardTopReturnGateMsg() == null) {
					stmt.bindNull(50);
				} else {
					stmt.bindString(50, value.getTravelCardTopReturnGateMsg());
				}
				if (value.getTravelCardTravelerCarryOnAllowedNo() == null) {
					stmt.bindNull(51);
				} else {
					stmt.bindString(51, value.getTravelCardTravelerCarryOnAllowedNo());
				}
				if (value.getTravelCardTravelerCarryOnAllowedYes() == null) {
					stmt.bindNull(52);
				} else {
					stmt.bindString(52, value.getTravelCardTravelerCarryOnAllowedYes());
				}
				if (value.getTravelCardBottomMsg() == null) {
					stmt.bindNull(53);
				} else {
					stmt.bindString(53, value.getTravelCardBottomMsg());
				}
				if (value.getAppBarTitleInfo() == null) {
					stmt.bindNull(54);
				} else {
					stmt.bindString(54, value.getAppBarTitleInfo());
				}
				if (value.getMyTripItineraryCancelled() == null) {
					stmt.bindNull(55);
				} else {
					stmt.bindString(55, value.getMyTripItineraryCancelled());
				}
				if (value.getGlobalErrorMsgFallback() == null) {
					stmt.bindNull(56);
				} else {
					stmt.bindString(56, value.getGlobalErrorMsgFallback());
				}
				if (value.getBoardingPassUmnr() == null) {
					stmt.bindNull(57);
				} else {
					stmt.bindString(57, value.getBoardingPassUmnr());
				}
				if (value.getMyTripGroupItinerary() == null) {
					stmt.bindNull(58);
				} else {
					stmt.bindString(58, value.getMyTripGroupItinerary());
				}
				if (value.getMyTripInvolScheduleChangeAlertTitle() == null) {
					stmt.bindNull(59);
				} else {
					stmt.bindString(59, value.getMyTripInvolScheduleChangeAlertTitle());
				}
				if (value.getMyTripInvolScheduleChangeAlertMessage() == null) {
					stmt.bindNull(60);
				} else {
					stmt.bindString(60, value.getMyTripInvolScheduleChangeAlertMessage());
				}
				if (value.getCheckinBagsCarryOnExceptionsMsg() == null) {
					stmt.bindNull(61);
				} else {
					stmt.bindString(61, value.getCheckinBagsCarryOnExceptionsMsg());
				}
				if (value.getBoardingPassCarryOnAllowedNo() == null) {
					stmt.bindNull(62);
				} else {
					stmt.bindString(62, value.getBoardingPassCarryOnAllowedNo());
				}
				// Index 63 is the last column and the last placeholder. The count of bound
				// indexes, 63, equals the number of columns and the number of question marks in
				// the VALUES clause.
				if (value.getBoardingPassOnHomeErrorMsg() == null) {
					stmt.bindNull(63);
				} else {
					stmt.bindString(63, value.getBoardingPassOnHomeErrorMsg());
				}
			}
		};
		// Anonymous update adapter built on the same database. Its statement, like the insert's,
		// is compiled once and reused on every handle call.
		this.__updateAdapterOfStaticText = new EntityDeletionOrUpdateAdapter<StaticText>(__db) {
			@Override
			public String createQuery() {
				// Every column, id included, is rewritten from the entity. The final placeholder,
				// 64, feeds the WHERE clause. For example, an entity with id 5 sets all 63
				// columns, including id = 5, on the row whose id is 5. If no such row exists,
				// nothing changes and nothing is inserted. OR ABORT means a constraint violation
				// undoes this statement's changes and raises an exception.
				return "UPDATE OR ABORT `StaticText` SET `id` = ?,`host` = ?,`profile_footer_1` = ?,`profile_footer_2` = ?,`tsa_requirements` = ?,`trueblue_benefits` = ?,`mosaic_benefits` = ?,`seasonal_message` = ?,`checkin_health_declaration_heading` = ?,`checkin_health_declaration_subheading` = ?,`checkin_health_declaration_body` = ?,`checkin_health_declaration_legal` = ?,`checkin_hazardous_materials_heading` = ?,`checkin_hazardous_materials_subheading` = ?,`checkin_hazardous_materials_legal` = ?,`checkin_seatmap_emspace_base_msg_no_emspeed` = ?,`checkin_seatmap_emspace_base_msg_with_emspeed` = ?,`checkin_seatmap_emspace_note_waived_emspeed` = ?,`checkin_seatmap_emspace_note_refund` = ?,`checkin_contact_tracing_heading` = ?,`checkin_contact_tracing_body` = ?,`checkin_contact_tracing_legal` = ?,`checkin_contact_tracing_no` = ?,`checkin_contact_tracing_yes` = ?,`checkin_contact_tracing_alert_title` = ?,`checkin_contact_tracing_alert_message` = ?,`checkin_contact_tracing_alert_app` = ?,`checkin_contact_tracing_alert_web` = ?,`checkin_bags_no_bag_confirm_msg` = ?,`booker_msg_same_day_dep_title` = ?,`booker_msg_same_day_dep_message` = ?,`booker_msg_umnr_title` = ?,`booker_msg_umnr_message` = ?,`booker_msg_ow_intl_title` = ?,`booker_msg_ow_intl_message` = ?,`booker_msg_intl_origin_intl_dest_title` = ?,`booker_msg_intl_origin_intl_dest_message` = ?,`checkin_bags_carry_on_allowed_msg` = ?,`checkin_bags_no_carry_on_exceptions_button` = ?,`checkin_bags_carry_on_fee_msg` = ?,`checkin_bags_no_carry_on_msg` = ?,`checkin_bags_self_tag_kiosk_msg` = ?,`checkin_bags_traveler_no_carry_on_msg` = ?,`checkin_bags_traveler_yes_carry_on_msg` = ?,`travelcard_top_air_return_msg` = ?,`travelcard_top_cancel_msg` = ?,`travelcard_top_diverted_msg` = ?,`travelcard_top_invol_schedule_change_msg` = ?,`travelcard_top_new_origin_msg` = ?,`travelcard_top_return_gate_msg` = ?,`travelcard_traveler_carry_on_allowed_no` = ?,`travelcard_traveler_carry_on_allowed_yes` = ?,`travelcard_bottom_msg` = ?,`top_app_bar_title_info` = ?,`my_trip_itinerary_cancelled` = ?,`global_error_msg_fallback` = ?,`boarding_pass_umnr` = ?,`my_trip_group_itinerary` = ?,`my_trip_invol_schedule_change_alert_title` = ?,`my_trip_invol_schedule_change_alert_message` = ?,`checkin_bags_carry_on_exceptions_msg` = ?,`boarding_pass_carry_on_allowed_no` = ?,`boarding_pass_on_home_error_msg` = ? WHERE `id` = ?";
			}
			
			// Binds indexes 1 through 63 exactly as the insert adapter does, then binds the id a
			// second time for the WHERE clause. The two bind methods must stay identical for
			// indexes 1 to 63, or an update would write values into different columns than an
			// insert.
			@Override
			public void bind(SupportSQLiteStatement stmt, StaticText value) {
				// This first id binding sets the id column itself, the first item in the SET list.
				if (value.getId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, value.getId());
				}
				if (value.getHost() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getHost());
				}
				if (value.getProfileFooterOne() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getProfileFooterOne());
				}
				if (value.getProfileFooterTwo() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getProfileFooterTwo());
				}
				if (value.getTsaReqs() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getTsaReqs());
				}
				if (value.getTrueBlueBenefits() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getTrueBlueBenefits());
				}
				if (value.getMosaicBenefits() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getMosaicBenefits());
				}
				if (value.getSeasonalMessage() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getSeasonalMessage());
				}
				if (value.getCheckinHealthDeclarationHeading() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getCheckinHealthDeclarationHeading());
				}
				if (value.getCheckinHealthDeclarationSubheading() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getCheckinHealthDeclarationSubheading());
				}
				if (value.getCheckinHealthDeclarationBody() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getCheckinHealthDeclarationBody());
				}
				if (value.getCheckinHealthDeclarationLegal() == null) {
					stmt.bindNull(12);
				} else {
					stmt.bindString(12, value.getCheckinHealthDeclarationLegal());
				}
				if (value.getCheckinHazardousMaterialsHeading() == null) {
					stmt.bindNull(13);
				} else {
					stmt.bindString(13, value.getCheckinHazardousMaterialsHeading());
				}
				if (value.getCheckinHazardousMaterialsSubheading() == null) {
					stmt.bindNull(14);
				} else {
					stmt.bindString(14, value.getCheckinHazardousMaterialsSubheading());
				}
				if (value.getCheckinHazardousMaterialsLegal() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getCheckinHazardousMaterialsLegal());
				}
				if (value.getCheckinSeatmapEmspaceBaseMsgNoEmspeed() == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, value.getCheckinSeatmapEmspaceBaseMsgNoEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceBaseMsgWithEmspeed() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindString(17, value.getCheckinSeatmapEmspaceBaseMsgWithEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceNoteWaivedEmspeed() == null) {
					stmt.bindNull(18);
				} else {
					stmt.bindString(18, value.getCheckinSeatmapEmspaceNoteWaivedEmspeed());
				}
				if (value.getCheckinSeatmapEmspaceNoteRefund() == null) {
					stmt.bindNull(19);
				} else {
					stmt.bindString(19, value.getCheckinSeatmapEmspaceNoteRefund());
				}
				if (value.getCheckinContactTracingHeading() == null) {
					stmt.bindNull(20);
				} else {
					stmt.bindString(20, value.getCheckinContactTracingHeading());
				}
				if (value.getCheckinContactTracingBody() == null) {
					stmt.bindNull(21);
				} else {
					stmt.bindString(21, value.getCheckinContactTracingBody());
				}
				if (value.getCheckinContactTracingLegal() == null) {
					stmt.bindNull(22);
				} else {
					stmt.bindString(22, value.getCheckinContactTracingLegal());
				}
				if (value.getCheckinContactTracingNo() == null) {
					stmt.bindNull(23);
				} else {
					stmt.bindString(23, value.getCheckinContactTracingNo());
				}
				if (value.getCheckinContactTracingYes() == null) {
					stmt.bindNull(24);
				} else {
					stmt.bindString(24, value.getCheckinContactTracingYes());
				}
				if (value.getCheckinContactTracingAlertTitle() == null) {
					stmt.bindNull(25);
				} else {
					stmt.bindString(25, value.getCheckinContactTracingAlertTitle());
				}
				if (value.getCheckinContactTracingAlertMessage() == null) {
					stmt.bindNull(26);
				} else {
					stmt.bindString(26, value.getCheckinContactTracingAlertMessage());
				}
				if (value.getCheckinContactTracingAlertApp() == null) {
					stmt.bindNull(27);
				} else {
					stmt.bindString(27, value.getCheckinContactTracingAlertApp());
				}
				if (value.getCheckinContactTracingAlertWeb() == null) {
					stmt.bindNull(28);
				} else {
					stmt.bindString(28, value.getCheckinContactTracingAlertWeb());
				}
				if (value.getCheckinBagsNoBagConfirmMsg() == null) {
					stmt.bindNull(29);
				} else {
					stmt.bindString(29, value.getCheckinBagsNoBagConfirmMsg());
				}
				if (value.getBookerSameDayTitle() == null) {
					stmt.bindNull(30);
				} else {
					stmt.bindString(30, value.getBookerSameDayTitle());
				}
				if (value.getBookerSameDayMessage() == null) {
					stmt.bindNull(31);
				} else {
					stmt.bindString(31, value.getBookerSameDayMessage());
				}
				if (value.getBookerUMNRTitle() == null) {
					stmt.bindNull(32);
				} else {
					stmt.bindString(32, value.getBookerUMNRTitle());
				}
				if (value.getBookerUMNRMessage() == null) {
					stmt.bindNull(33);
				} else {
					stmt.bindString(33, value.getBookerUMNRMessage());
				}
				if (value.getBookerOWIntlTitle() == null) {
					stmt.bindNull(34);
				} else {
					stmt.bindString(34, value.getBookerOWIntlTitle());
				}
				if (value.getBookerOWIntlMessage() == null) {
					stmt.bindNull(35);
				} else {
					stmt.bindString(35, value.getBookerOWIntlMessage());
				}
				if (value.getBookerAllIntlTitle() == null) {
					stmt.bindNull(36);
				} else {
					stmt.bindString(36, value.getBookerAllIntlTitle());
				}
				if (value.getBookerAllIntlMessage() == null) {
					stmt.bindNull(37);
				} else {
					stmt.bindString(37, value.getBookerAllIntlMessage());
				}
				if (value.getCheckinBagsCarryOnAllowedMessage() == null) {
					stmt.bindNull(38);
				} else {
					stmt.bindString(38, value.getCheckinBagsCarryOnAllowedMessage());
				}
				if (value.getCheckinBagsNoCarryOnExceptionsButton() == null) {
					stmt.bindNull(39);
				} else {
					stmt.bindString(39, value.getCheckinBagsNoCarryOnExceptionsButton());
				}
				if (value.getCheckinBagsCarryOnFeeMessage() == null) {
					stmt.bindNull(40);
				} else {
					stmt.bindString(40, value.getCheckinBagsCarryOnFeeMessage());
				}
				if (value.getCheckinBagsNoCarryOnMessage() == null) {
					stmt.bindNull(41);
				} else {
					stmt.bindString(41, value.getCheckinBagsNoCarryOnMessage());
				}
				if (value.getCheckinBagsSelfTagKioskMessage() == null) {
					stmt.bindNull(42);
				} else {
					stmt.bindString(42, value.getCheckinBagsSelfTagKioskMessage());
				}
				if (value.getCheckinBagsTravelerNoCarryOnMessage() == null) {
					stmt.bindNull(43);
				} else {
					stmt.bindString(43, value.getCheckinBagsTravelerNoCarryOnMessage());
				}
				if (value.getCheckinBagsTravelerYesCarryOnMessage() == null) {
					stmt.bindNull(44);
				} else {
					stmt.bindString(44, value.getCheckinBagsTravelerYesCarryOnMessage());
				}
				if (value.getTravelCardTopAirReturnMsg() == null) {
					stmt.bindNull(45);
				} else {
					stmt.bindString(45, value.getTravelCardTopAirReturnMsg());
				}
				if (value.getTravelCardTopCancelMsg() == null) {
					stmt.bindNull(46);
				} else {
					stmt.bindString(46, value.getTravelCardTopCancelMsg());
				}
				if (value.getTravelCardTopDivertedMsg() == null) {
					stmt.bindNull(47);
				} else {
					stmt.bindString(47, value.getTravelCardTopDivertedMsg());
				}
				if (value.getTravelCardTopInvolScheduleChangeMsg() == null) {
					stmt.bindNull(48);
				} else {
					stmt.bindString(48, value.getTravelCardTopInvolScheduleChangeMsg());
				}
				if (value.getTravelCardTopNewOriginMsg() == null) {
					stmt.bindNull(49);
				} else {
					stmt.bindString(49, value.getTravelCardTopNewOriginMsg());
				}
				if (value.getTravelCardTopReturnGateMsg() == null) {
					stmt.bindNull(50);
				} else {
					stmt.bindString(50, value.getTravelCardTopReturnGateMsg());
				}
				if (value.getTravelCardTravelerCarryOnAllowedNo() == null) {
					stmt.bindNull(51);
				} else {
					stmt.bindString(51, value.getTravelCardTravelerCarryOnAllowedNo());
				}
				if (value.getTravelCardTravelerCarryOnAllowedYes() == null) {
					stmt.bindNull(52);
				} else {
					stmt.bindString(52, value.getTravelCardTravelerCarryOnAllowedYes());
				}
				if (value.getTravelCardBottomMsg() == null) {
					stmt.bindNull(53);
				} else {
					stmt.bindString(53, value.getTravelCardBottomMsg());
				}
				if (value.getAppBarTitleInfo() == null) {
					stmt.bindNull(54);
				} else {
					stmt.bindString(54, value.getAppBarTitleInfo());
				}
				if (value.getMyTripItineraryCancelled() == null) {
					stmt.bindNull(55);
				} else {
					stmt.bindString(55, value.getMyTripItineraryCancelled());
				}
				if (value.getGlobalErrorMsgFallback() == null) {
					stmt.bindNull(56);
				} else {
					stmt.bindString(56, value.getGlobalErrorMsgFallback());
				}
				if (value.getBoardingPassUmnr() == null) {
					stmt.bindNull(57);
				} else {
					stmt.bindString(57, value.getBoardingPassUmnr());
				}
				if (value.getMyTripGroupItinerary() == null) {
					stmt.bindNull(58);
				} else {
					stmt.bindString(58, value.getMyTripGroupItinerary());
				}
				if (value.getMyTripInvolScheduleChangeAlertTitle() == null) {
					stmt.bindNull(59);
				} else {
					stmt.bindString(59, value.getMyTripInvolScheduleChangeAlertTitle());
				}
				if (value.getMyTripInvolScheduleChangeAlertMessage() == null) {
					stmt.bindNull(60);
				} else {
					stmt.bindString(60, value.getMyTripInvolScheduleChangeAlertMessage());
				}
				if (value.getCheckinBagsCarryOnExceptionsMsg() == null) {
					stmt.bindNull(61);
				} else {
					stmt.bindString(61, value.getCheckinBagsCarryOnExceptionsMsg());
				}
				if (value.getBoardingPassCarryOnAllowedNo() == null) {
					stmt.bindNull(62);
				} else {
					stmt.bindString(62, value.getBoardingPassCarryOnAllowedNo());
				}
				if (value.getBoardingPassOnHomeErrorMsg() == null) {
					stmt.bindNull(63);
				} else {
					stmt.bindString(63, value.getBoardingPassOnHomeErrorMsg());
				}
				// The id bound again at 64 is the value the WHERE clause compares against. When id
				// is null, the clause becomes id = NULL, which SQL never treats as true. The
				// update then matches no row and raises no error.
				if (value.getId() == null) {
					stmt.bindNull(64);
				} else {
					stmt.bindLong(64, value.getId());
				}
			}
		};
		// Statement with no bind arguments. It is held in a field so deleteAllStaticTexts can
		// reuse one compiled DELETE instead of compiling a new one on every call.
		this.__preparedStmtOfDeleteAllStaticTexts = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				// Has no WHERE clause, so every row in the table is removed. On an empty table it
				// succeeds and changes nothing.
				final String _query = "DELETE FROM StaticText";
				return _query;
			}
		};
	}
	
	/**
	 * Blocking insert-or-replace of one entity. If bind or the insert throws,
	 * setTransactionSuccessful is skipped, endTransaction rolls the change back and the exception
	 * reaches the caller. A null argument fails as soon as bind calls value.getId(), and that
	 * attempt is rolled back as well. If the caller already holds a transaction, this one nests
	 * inside it, and the write commits only when the outer transaction ends successfully.
	 */
	@Override
	public void createStaticText(final StaticText staticText) {
		// Room's guard that throws IllegalStateException when a blocking DAO call is made from a
		// coroutine context inherited from a suspending transaction. It runs before
		// beginTransaction, so a failed check leaves nothing open to undo.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Acquires the shared insert statement, calls bind above, executes it and releases the
			// statement. The new row id that insert produces is discarded here.
			__insertionAdapterOfStaticText.insert(staticText);
			// Marks the transaction to commit. This line is reached only if the insert returned
			// normally.
			__db.setTransactionSuccessful();
		} finally {
			// Runs on both the normal and the exception path, so the transaction is always closed.
			// It commits if it was marked successful and rolls back otherwise.
			__db.endTransaction();
		}
	}
	
	/**
	 * Empties the table in one transaction. A later getStaticText then returns null until
	 * something is inserted again.
	 */
	@Override
	public void deleteAllStaticTexts() {
		// Same coroutine-context guard as in createStaticText. It runs before the statement is
		// acquired, so a failure here holds no statement that would need releasing.
		__db.assertNotSuspendingTransaction();
		// Acquired before the transaction begins and released only in the finally block after it
		// ends. The compiled statement is therefore handed back even when the delete or the commit
		// throws.
		final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStaticTexts.acquire();
		__db.beginTransaction();
		try {
			// Returns the number of rows removed, which this method ignores, so callers cannot
			// tell whether the table held anything.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			// Commits when the delete succeeded and rolls back otherwise. It runs before release
			// so the statement is not handed back while its transaction is still open.
			__db.endTransaction();
			// Returns the statement to the shared slot so the next call can reuse the compiled
			// DELETE. If this call received a separately compiled statement because the slot was
			// taken, releasing it does not displace the cached one.
			__preparedStmtOfDeleteAllStaticTexts.release(_stmt);
		}
	}
	
	/**
	 * Reads the whole table but builds at most one entity, from the first row the cursor yields.
	 * It returns null when the table is empty. The read runs inside a transaction opened and
	 * closed here, and both the cursor and the pooled query are released before that transaction
	 * ends.
	 */
	@Override
	public StaticText getStaticText() {
		// SELECT * has no ORDER BY and no LIMIT. Which row comes first when more than one exists
		// is left to SQLite, and every row after the first is fetched by the cursor but never
		// read.
		final String _sql = "SELECT * FROM StaticText";
		// Takes a query object from Room's pool with zero bind arguments. It must go back to the
		// pool through release, which the inner finally block does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Checked before the transaction opens, as in the write methods, so a failure here leaves
		// neither a transaction nor a cursor to clean up.
		__db.assertNotSuspendingTransaction();
		// Begun here and committed after the entity is built. Its matching endTransaction sits in
		// the outer finally block, so it closes even if the query or a column lookup throws.
		__db.beginTransaction();
		try {
			// false asks DBUtil not to copy the cursor's contents into a separate cursor, and null
			// passes no cancellation signal, so the query cannot be cancelled partway through.
			final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
			try {
				// Each column's position is looked up by name once, before any row is read. Reads
				// therefore do not depend on the order of columns in the table. If a column is
				// missing, getColumnIndexOrThrow throws IllegalArgumentException, and both finally
				// blocks still close the cursor and end the transaction.
				final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
				final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
				final int _cursorIndexOfProfileFooterOne = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_footer_1");
				final int _cursorIndexOfProfileFooterTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_footer_2");
				final int _cursorIndexOfTsaReqs = CursorUtil.getColumnIndexOrThrow(_cursor, "tsa_requirements");
				final int _cursorIndexOfTrueBlueBenefits = CursorUtil.getColumnIndexOrThrow(_cursor, "trueblue_benefits");
				final int _cursorIndexOfMosaicBenefits = CursorUtil.getColumnIndexOrThrow(_cursor, "mosaic_benefits");
				final int _cursorIndexOfSeasonalMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonal_message");
				final int _cursorIndexOfCheckinHealthDeclarationHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_health_declaration_heading");
				final int _cursorIndexOfCheckinHealthDeclarationSubheading = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_health_declaration_subheading");
				final int _cursorIndexOfCheckinHealthDeclarationBody = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_health_declaration_body");
				final int _cursorIndexOfCheckinHealthDeclarationLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_health_declaration_legal");
				final int _cursorIndexOfCheckinHazardousMaterialsHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_hazardous_materials_heading");
				final int _cursorIndexOfCheckinHazardousMaterialsSubheading = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_hazardous_materials_subheading");
				final int _cursorIndexOfCheckinHazardousMaterialsLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_hazardous_materials_legal");
				final int _cursorIndexOfCheckinSeatmapEmspaceBaseMsgNoEmspeed = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_seatmap_emspace_base_msg_no_emspeed");
				final int _cursorIndexOfCheckinSeatmapEmspaceBaseMsgWithEmspeed = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_seatmap_emspace_base_msg_with_emspeed");
				final int _cursorIndexOfCheckinSeatmapEmspaceNoteWaivedEmspeed = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_seatmap_emspace_note_waived_emspeed");
				final int _cursorIndexOfCheckinSeatmapEmspaceNoteRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_seatmap_emspace_note_refund");
				final int _cursorIndexOfCheckinContactTracingHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_heading");
				final int _cursorIndexOfCheckinContactTracingBody = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_body");
				final int _cursorIndexOfCheckinContactTracingLegal = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_legal");
				final int _cursorIndexOfCheckinContactTracingNo = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_no");
				final int _cursorIndexOfCheckinContactTracingYes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_yes");
				final int _cursorIndexOfCheckinContactTracingAlertTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_alert_title");
				final int _cursorIndexOfCheckinContactTracingAlertMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_alert_message");
				final int _cursorIndexOfCheckinContactTracingAlertApp = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_alert_app");
				final int _cursorIndexOfCheckinContactTracingAlertWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_contact_tracing_alert_web");
				final int _cursorIndexOfCheckinBagsNoBagConfirmMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_no_bag_confirm_msg");
				final int _cursorIndexOfBookerSameDayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_same_day_dep_title");
				final int _cursorIndexOfBookerSameDayMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_same_day_dep_message");
				final int _cursorIndexOfBookerUMNRTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_umnr_title");
				final int _cursorIndexOfBookerUMNRMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_umnr_message");
				final int _cursorIndexOfBookerOWIntlTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_ow_intl_title");
				final int _cursorIndexOfBookerOWIntlMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_ow_intl_message");
				final int _cursorIndexOfBookerAllIntlTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_intl_origin_intl_dest_title");
				final int _cursorIndexOfBookerAllIntlMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "booker_msg_intl_origin_intl_dest_message");
				final int _cursorIndexOfCheckinBagsCarryOnAllowedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_carry_on_allowed_msg");
				final int _cursorIndexOfCheckinBagsNoCarryOnExceptionsButton = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_no_carry_on_exceptions_button");
				final int _cursorIndexOfCheckinBagsCarryOnFeeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_carry_on_fee_msg");
				final int _cursorIndexOfCheckinBagsNoCarryOnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_no_carry_on_msg");
				final int _cursorIndexOfCheckinBagsSelfTagKioskMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_self_tag_kiosk_msg");
				final int _cursorIndexOfCheckinBagsTravelerNoCarryOnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_traveler_no_carry_on_msg");
				final int _cursorIndexOfCheckinBagsTravelerYesCarryOnMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_traveler_yes_carry_on_msg");
				final int _cursorIndexOfTravelCardTopAirReturnMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_air_return_msg");
				final int _cursorIndexOfTravelCardTopCancelMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_cancel_msg");
				final int _cursorIndexOfTravelCardTopDivertedMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_diverted_msg");
				final int _cursorIndexOfTravelCardTopInvolScheduleChangeMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_invol_schedule_change_msg");
				final int _cursorIndexOfTravelCardTopNewOriginMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_new_origin_msg");
				final int _cursorIndexOfTravelCardTopReturnGateMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_top_return_gate_msg");
				final int _cursorIndexOfTravelCardTravelerCarryOnAllowedNo = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_traveler_carry_on_allowed_no");
				final int _cursorIndexOfTravelCardTravelerCarryOnAllowedYes = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_traveler_carry_on_allowed_yes");
				final int _cursorIndexOfTravelCardBottomMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "travelcard_bottom_msg");
				final int _cursorIndexOfAppBarTitleInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "top_app_bar_title_info");
				final int _cursorIndexOfMyTripItineraryCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "my_trip_itinerary_cancelled");
				final int _cursorIndexOfGlobalErrorMsgFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "global_error_msg_fallback");
				final int _cursorIndexOfBoardingPassUmnr = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_umnr");
				final int _cursorIndexOfMyTripGroupItinerary = CursorUtil.getColumnIndexOrThrow(_cursor, "my_trip_group_itinerary");
				final int _cursorIndexOfMyTripInvolScheduleChangeAlertTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "my_trip_invol_schedule_change_alert_title");
				final int _cursorIndexOfMyTripInvolScheduleChangeAlertMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "my_trip_invol_schedule_change_alert_message");
				final int _cursorIndexOfCheckinBagsCarryOnExceptionsMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "checkin_bags_carry_on_exceptions_msg");
				final int _cursorIndexOfBoardingPassCarryOnAllowedNo = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_carry_on_allowed_no");
				// The 63rd and last lookup. Each index found here is used once below, for the
				// constructor argument in the same position.
				final int _cursorIndexOfBoardingPassOnHomeErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_on_home_error_msg");
				final StaticText _result;
				// moveToFirst returns false on an empty result, which leads to the null branch.
				// Only this one row is read: the cursor is never advanced, so extra rows have no
				// effect on the result.
				if(_cursor.moveToFirst()) {
					final Integer _tmpId;
					// isNull is checked before reading so a stored NULL id becomes a null Integer.
					// Calling getInt on a NULL field returns 0 in Android's CursorWindow, so
					// without this check a row with a NULL id would come back with id 0.
					if (_cursor.isNull(_cursorIndexOfId)) {
						_tmpId = null;
					} else {
						// The int from the cursor is boxed into the Integer that the constructor
						// receives.
						_tmpId = _cursor.getInt(_cursorIndexOfId);
					}
					final String _tmpHost;
					// Every text column uses the same isNull-then-getString pattern. A field that
					// bind wrote with bindNull therefore arrives in the constructor as null again,
					// so nulls round-trip through insert and read.
					if (_cursor.isNull(_cursorIndexOfHost)) {
						_tmpHost = null;
					} else {
						_tmpHost = _cursor.getString(_cursorIndexOfHost);
					}
					final String _tmpProfileFooterOne;
					if (_cursor.isNull(_cursorIndexOfProfileFooterOne)) {
						_tmpProfileFooterOne = null;
					} else {
						_tmpProfileFooterOne = _cursor.getString(_cursorIndexOfProfileFooterOne);
					}
					final String _tmpProfileFooterTwo;
					if (_cursor.isNull(_cursorIndexOfProfileFooterTwo)) {
						_tmpProfileFooterTwo = null;
					} else {
						_tmpProfileFooterTwo = _cursor.getString(_cursorIndexOfProfileFooterTwo);
					}
					final String _tmpTsaReqs;
					if (_cursor.isNull(_cursorIndexOfTsaReqs)) {
						_tmpTsaReqs = null;
					} else {
						_tmpTsaReqs = _cursor.getString(_cursorIndexOfTsaReqs);
					}
					final String _tmpTrueBlueBenefits;
					if (_cursor.isNull(_cursorIndexOfTrueBlueBenefits)) {
						_tmpTrueBlueBenefits = null;
					} else {
						_tmpTrueBlueBenefits = _cursor.getString(_cursorIndexOfTrueBlueBenefits);
					}
					final String _tmpMosaicBenefits;
					if (_cursor.isNull(_cursorIndexOfMosaicBenefits)) {
						_tmpMosaicBenefits = null;
					} else {
						_tmpMosaicBenefits = _cursor.getString(_cursorIndexOfMosaicBenefits);
					}
					final String _tmpSeasonalMessage;
					if (_cursor.isNull(_cursorIndexOfSeasonalMessage)) {
						_tmpSeasonalMessage = null;
					} else {
						_tmpSeasonalMessage = _cursor.getString(_cursorIndexOfSeasonalMessage);
					}
					final String _tmpCheckinHealthDeclarationHeading;
					if (_cursor.isNull(_cursorIndexOfCheckinHealthDeclarationHeading)) {
						_tmpCheckinHealthDeclarationHeading = null;
					} else {
						_tmpCheckinHealthDeclarationHeading = _cursor.getString(_cursorIndexOfCheckinHealthDeclarationHeading);
					}
					final String _tmpCheckinHealthDeclarationSubheading;
					if (_cursor.isNull(_cursorIndexOfCheckinHealthDeclarationSubheading)) {
						_tmpCheckinHealthDeclarationSubheading = null;
					} else {
						_tmpCheckinHealthDeclarationSubheading = _cursor.getString(_cursorIndexOfCheckinHealthDeclarationSubheading);
					}
					final String _tmpCheckinHealthDeclarationBody;
					if (_cursor.isNull(_cursorIndexOfCheckinHealthDeclarationBody)) {
						_tmpCheckinHealthDeclarationBody = null;
					} else {
						_tmpCheckinHealthDeclarationBody = _cursor.getString(_cursorIndexOfCheckinHealthDeclarationBody);
					}
					final String _tmpCheckinHealthDeclarationLegal;
					if (_cursor.isNull(_cursorIndexOfCheckinHealthDeclarationLegal)) {
						_tmpCheckinHealthDeclarationLegal = null;
					} else {
						_tmpCheckinHealthDeclarationLegal = _cursor.getString(_cursorIndexOfCheckinHealthDeclarationLegal);
					}
					final String _tmpCheckinHazardousMaterialsHeading;
					if (_cursor.isNull(_cursorIndexOfCheckinHazardousMaterialsHeading)) {
						_tmpCheckinHazardousMaterialsHeading = null;
					} else {
						_tmpCheckinHazardousMaterialsHeading = _cursor.getString(_cursorIndexOfCheckinHazardousMaterialsHeading);
					}
					final String _tmpCheckinHazardousMaterialsSubheading;
					if (_cursor.isNull(_cursorIndexOfCheckinHazardousMaterialsSubheading)) {
						_tmpCheckinHazardousMaterialsSubheading = null;
					} else {
						_tmpCheckinHazardousMaterialsSubheading = _cursor.getString(_cursorIndexOfCheckinHazardousMaterialsSubheading);
					}
					final String _tmpCheckinHazardousMaterialsLegal;
					if (_cursor.isNull(_cursorIndexOfCheckinHazardousMaterialsLegal)) {
						_tmpCheckinHazardousMaterialsLegal = null;
					} else {
						_tmpCheckinHazardousMaterialsLegal = _cursor.getString(_cursorIndexOfCheckinHazardousMaterialsLegal);
					}
					final String _tmpCheckinSeatmapEmspaceBaseMsgNoEmspeed;
					if (_cursor.isNull(_cursorIndexOfCheckinSeatmapEmspaceBaseMsgNoEmspeed)) {
						_tmpCheckinSeatmapEmspaceBaseMsgNoEmspeed = null;
					} else {
						_tmpCheckinSeatmapEmspaceBaseMsgNoEmspeed = _cursor.getString(_cursorIndexOfCheckinSeatmapEmspaceBaseMsgNoEmspeed);
					}
					final String _tmpCheckinSeatmapEmspaceBaseMsgWithEmspeed;
					if (_cursor.isNull(_cursorIndexOfCheckinSeatmapEmspaceBaseMsgWithEmspeed)) {
						_tmpCheckinSeatmapEmspaceBaseMsgWithEmspeed = null;
					} else {
						_tmpCheckinSeatmapEmspaceBaseMsgWithEmspeed = _cursor.getString(_cursorIndexOfCheckinSeatmapEmspaceBaseMsgWithEmspeed);
					}
					final String _tmpCheckinSeatmapEmspaceNoteWaivedEmspeed;
					if (_cursor.isNull(_cursorIndexOfCheckinSeatmapEmspaceNoteWaivedEmspeed)) {
						_tmpCheckinSeatmapEmspaceNoteWaivedEmspeed = null;
					} else {
						_tmpCheckinSeatmapEmspaceNoteWaivedEmspeed = _cursor.getString(_cursorIndexOfCheckinSeatmapEmspaceNoteWaivedEmspeed);
					}
					final String _tmpCheckinSeatmapEmspaceNoteRefund;
					if (_cursor.isNull(_cursorIndexOfCheckinSeatmapEmspaceNoteRefund)) {
						_tmpCheckinSeatmapEmspaceNoteRefund = null;
					} else {
						_tmpCheckinSeatmapEmspaceNoteRefund = _cursor.getString(_cursorIndexOfCheckinSeatmapEmspaceNoteRefund);
					}
					final String _tmpCheckinContactTracingHeading;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingHeading)) {
						_tmpCheckinContactTracingHeading = null;
					} else {
						_tmpCheckinContactTracingHeading = _cursor.getString(_cursorIndexOfCheckinContactTracingHeading);
					}
					final String _tmpCheckinContactTracingBody;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingBody)) {
						_tmpCheckinContactTracingBody = null;
					} else {
						_tmpCheckinContactTracingBody = _cursor.getString(_cursorIndexOfCheckinContactTracingBody);
					}
					final String _tmpCheckinContactTracingLegal;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingLegal)) {
						_tmpCheckinContactTracingLegal = null;
					} else {
						_tmpCheckinContactTracingLegal = _cursor.getString(_cursorIndexOfCheckinContactTracingLegal);
					}
					final String _tmpCheckinContactTracingNo;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingNo)) {
						_tmpCheckinContactTracingNo = null;
					} else {
						_tmpCheckinContactTracingNo = _cursor.getString(_cursorIndexOfCheckinContactTracingNo);
					}
					final String _tmpCheckinContactTracingYes;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingYes)) {
						_tmpCheckinContactTracingYes = null;
					} else {
						_tmpCheckinContactTracingYes = _cursor.getString(_cursorIndexOfCheckinContactTracingYes);
					}
					final String _tmpCheckinContactTracingAlertTitle;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingAlertTitle)) {
						_tmpCheckinContactTracingAlertTitle = null;
					} else {
						_tmpCheckinContactTracingAlertTitle = _cursor.getString(_cursorIndexOfCheckinContactTracingAlertTitle);
					}
					final String _tmpCheckinContactTracingAlertMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingAlertMessage)) {
						_tmpCheckinContactTracingAlertMessage = null;
					} else {
						_tmpCheckinContactTracingAlertMessage = _cursor.getString(_cursorIndexOfCheckinContactTracingAlertMessage);
					}
					final String _tmpCheckinContactTracingAlertApp;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingAlertApp)) {
						_tmpCheckinContactTracingAlertApp = null;
					} else {
						_tmpCheckinContactTracingAlertApp = _cursor.getString(_cursorIndexOfCheckinContactTracingAlertApp);
					}
					final String _tmpCheckinContactTracingAlertWeb;
					if (_cursor.isNull(_cursorIndexOfCheckinContactTracingAlertWeb)) {
						_tmpCheckinContactTracingAlertWeb = null;
					} else {
						_tmpCheckinContactTracingAlertWeb = _cursor.getString(_cursorIndexOfCheckinContactTracingAlertWeb);
					}
					final String _tmpCheckinBagsNoBagConfirmMsg;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsNoBagConfirmMsg)) {
						_tmpCheckinBagsNoBagConfirmMsg = null;
					} else {
						_tmpCheckinBagsNoBagConfirmMsg = _cursor.getString(_cursorIndexOfCheckinBagsNoBagConfirmMsg);
					}
					final String _tmpBookerSameDayTitle;
					if (_cursor.isNull(_cursorIndexOfBookerSameDayTitle)) {
						_tmpBookerSameDayTitle = null;
					} else {
						_tmpBookerSameDayTitle = _cursor.getString(_cursorIndexOfBookerSameDayTitle);
					}
					final String _tmpBookerSameDayMessage;
					if (_cursor.isNull(_cursorIndexOfBookerSameDayMessage)) {
						_tmpBookerSameDayMessage = null;
					} else {
						_tmpBookerSameDayMessage = _cursor.getString(_cursorIndexOfBookerSameDayMessage);
					}
					final String _tmpBookerUMNRTitle;
					if (_cursor.isNull(_cursorIndexOfBookerUMNRTitle)) {
						_tmpBookerUMNRTitle = null;
					} else {
						_tmpBookerUMNRTitle = _cursor.getString(_cursorIndexOfBookerUMNRTitle);
					}
					final String _tmpBookerUMNRMessage;
					if (_cursor.isNull(_cursorIndexOfBookerUMNRMessage)) {
						_tmpBookerUMNRMessage = null;
					} else {
						_tmpBookerUMNRMessage = _cursor.getString(_cursorIndexOfBookerUMNRMessage);
					}
					final String _tmpBookerOWIntlTitle;
					if (_cursor.isNull(_cursorIndexOfBookerOWIntlTitle)) {
						_tmpBookerOWIntlTitle = null;
					} else {
						_tmpBookerOWIntlTitle = _cursor.getString(_cursorIndexOfBookerOWIntlTitle);
					}
					final String _tmpBookerOWIntlMessage;
					if (_cursor.isNull(_cursorIndexOfBookerOWIntlMessage)) {
						_tmpBookerOWIntlMessage = null;
					} else {
						_tmpBookerOWIntlMessage = _cursor.getString(_cursorIndexOfBookerOWIntlMessage);
					}
					final String _tmpBookerAllIntlTitle;
					if (_cursor.isNull(_cursorIndexOfBookerAllIntlTitle)) {
						_tmpBookerAllIntlTitle = null;
					} else {
						_tmpBookerAllIntlTitle = _cursor.getString(_cursorIndexOfBookerAllIntlTitle);
					}
					final String _tmpBookerAllIntlMessage;
					if (_cursor.isNull(_cursorIndexOfBookerAllIntlMessage)) {
						_tmpBookerAllIntlMessage = null;
					} else {
						_tmpBookerAllIntlMessage = _cursor.getString(_cursorIndexOfBookerAllIntlMessage);
					}
					final String _tmpCheckinBagsCarryOnAllowedMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsCarryOnAllowedMessage)) {
						_tmpCheckinBagsCarryOnAllowedMessage = null;
					} else {
						_tmpCheckinBagsCarryOnAllowedMessage = _cursor.getString(_cursorIndexOfCheckinBagsCarryOnAllowedMessage);
					}
					final String _tmpCheckinBagsNoCarryOnExceptionsButton;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsNoCarryOnExceptionsButton)) {
						_tmpCheckinBagsNoCarryOnExceptionsButton = null;
					} else {
						_tmpCheckinBagsNoCarryOnExceptionsButton = _cursor.getString(_cursorIndexOfCheckinBagsNoCarryOnExceptionsButton);
					}
					final String _tmpCheckinBagsCarryOnFeeMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsCarryOnFeeMessage)) {
						_tmpCheckinBagsCarryOnFeeMessage = null;
					} else {
						_tmpCheckinBagsCarryOnFeeMessage = _cursor.getString(_cursorIndexOfCheckinBagsCarryOnFeeMessage);
					}
					final String _tmpCheckinBagsNoCarryOnMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsNoCarryOnMessage)) {
						_tmpCheckinBagsNoCarryOnMessage = null;
					} else {
						_tmpCheckinBagsNoCarryOnMessage = _cursor.getString(_cursorIndexOfCheckinBagsNoCarryOnMessage);
					}
					final String _tmpCheckinBagsSelfTagKioskMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsSelfTagKioskMessage)) {
						_tmpCheckinBagsSelfTagKioskMessage = null;
					} else {
						_tmpCheckinBagsSelfTagKioskMessage = _cursor.getString(_cursorIndexOfCheckinBagsSelfTagKioskMessage);
					}
					final String _tmpCheckinBagsTravelerNoCarryOnMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsTravelerNoCarryOnMessage)) {
						_tmpCheckinBagsTravelerNoCarryOnMessage = null;
					} else {
						_tmpCheckinBagsTravelerNoCarryOnMessage = _cursor.getString(_cursorIndexOfCheckinBagsTravelerNoCarryOnMessage);
					}
					final String _tmpCheckinBagsTravelerYesCarryOnMessage;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsTravelerYesCarryOnMessage)) {
						_tmpCheckinBagsTravelerYesCarryOnMessage = null;
					} else {
						_tmpCheckinBagsTravelerYesCarryOnMessage = _cursor.getString(_cursorIndexOfCheckinBagsTravelerYesCarryOnMessage);
					}
					final String _tmpTravelCardTopAirReturnMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopAirReturnMsg)) {
						_tmpTravelCardTopAirReturnMsg = null;
					} else {
						_tmpTravelCardTopAirReturnMsg = _cursor.getString(_cursorIndexOfTravelCardTopAirReturnMsg);
					}
					final String _tmpTravelCardTopCancelMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopCancelMsg)) {
						_tmpTravelCardTopCancelMsg = null;
					} else {
						_tmpTravelCardTopCancelMsg = _cursor.getString(_cursorIndexOfTravelCardTopCancelMsg);
					}
					final String _tmpTravelCardTopDivertedMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopDivertedMsg)) {
						_tmpTravelCardTopDivertedMsg = null;
					} else {
						_tmpTravelCardTopDivertedMsg = _cursor.getString(_cursorIndexOfTravelCardTopDivertedMsg);
					}
					final String _tmpTravelCardTopInvolScheduleChangeMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopInvolScheduleChangeMsg)) {
						_tmpTravelCardTopInvolScheduleChangeMsg = null;
					} else {
						_tmpTravelCardTopInvolScheduleChangeMsg = _cursor.getString(_cursorIndexOfTravelCardTopInvolScheduleChangeMsg);
					}
					final String _tmpTravelCardTopNewOriginMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopNewOriginMsg)) {
						_tmpTravelCardTopNewOriginMsg = null;
					} else {
						_tmpTravelCardTopNewOriginMsg = _cursor.getString(_cursorIndexOfTravelCardTopNewOriginMsg);
					}
					final String _tmpTravelCardTopReturnGateMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardTopReturnGateMsg)) {
						_tmpTravelCardTopReturnGateMsg = null;
					} else {
						_tmpTravelCardTopReturnGateMsg = _cursor.getString(_cursorIndexOfTravelCardTopReturnGateMsg);
					}
					final String _tmpTravelCardTravelerCarryOnAllowedNo;
					if (_cursor.isNull(_cursorIndexOfTravelCardTravelerCarryOnAllowedNo)) {
						_tmpTravelCardTravelerCarryOnAllowedNo = null;
					} else {
						_tmpTravelCardTravelerCarryOnAllowedNo = _cursor.getString(_cursorIndexOfTravelCardTravelerCarryOnAllowedNo);
					}
					final String _tmpTravelCardTravelerCarryOnAllowedYes;
					if (_cursor.isNull(_cursorIndexOfTravelCardTravelerCarryOnAllowedYes)) {
						_tmpTravelCardTravelerCarryOnAllowedYes = null;
					} else {
						_tmpTravelCardTravelerCarryOnAllowedYes = _cursor.getString(_cursorIndexOfTravelCardTravelerCarryOnAllowedYes);
					}
					final String _tmpTravelCardBottomMsg;
					if (_cursor.isNull(_cursorIndexOfTravelCardBottomMsg)) {
						_tmpTravelCardBottomMsg = null;
					} else {
						_tmpTravelCardBottomMsg = _cursor.getString(_cursorIndexOfTravelCardBottomMsg);
					}
					final String _tmpAppBarTitleInfo;
					if (_cursor.isNull(_cursorIndexOfAppBarTitleInfo)) {
						_tmpAppBarTitleInfo = null;
					} else {
						_tmpAppBarTitleInfo = _cursor.getString(_cursorIndexOfAppBarTitleInfo);
					}
					final String _tmpMyTripItineraryCancelled;
					if (_cursor.isNull(_cursorIndexOfMyTripItineraryCancelled)) {
						_tmpMyTripItineraryCancelled = null;
					} else {
						_tmpMyTripItineraryCancelled = _cursor.getString(_cursorIndexOfMyTripItineraryCancelled);
					}
					final String _tmpGlobalErrorMsgFallback;
					if (_cursor.isNull(_cursorIndexOfGlobalErrorMsgFallback)) {
						_tmpGlobalErrorMsgFallback = null;
					} else {
						_tmpGlobalErrorMsgFallback = _cursor.getString(_cursorIndexOfGlobalErrorMsgFallback);
					}
					final String _tmpBoardingPassUmnr;
					if (_cursor.isNull(_cursorIndexOfBoardingPassUmnr)) {
						_tmpBoardingPassUmnr = null;
					} else {
						_tmpBoardingPassUmnr = _cursor.getString(_cursorIndexOfBoardingPassUmnr);
					}
					final String _tmpMyTripGroupItinerary;
					if (_cursor.isNull(_cursorIndexOfMyTripGroupItinerary)) {
						_tmpMyTripGroupItinerary = null;
					} else {
						_tmpMyTripGroupItinerary = _cursor.getString(_cursorIndexOfMyTripGroupItinerary);
					}
					final String _tmpMyTripInvolScheduleChangeAlertTitle;
					if (_cursor.isNull(_cursorIndexOfMyTripInvolScheduleChangeAlertTitle)) {
						_tmpMyTripInvolScheduleChangeAlertTitle = null;
					} else {
						_tmpMyTripInvolScheduleChangeAlertTitle = _cursor.getString(_cursorIndexOfMyTripInvolScheduleChangeAlertTitle);
					}
					final String _tmpMyTripInvolScheduleChangeAlertMessage;
					if (_cursor.isNull(_cursorIndexOfMyTripInvolScheduleChangeAlertMessage)) {
						_tmpMyTripInvolScheduleChangeAlertMessage = null;
					} else {
						_tmpMyTripInvolScheduleChangeAlertMessage = _cursor.getString(_cursorIndexOfMyTripInvolScheduleChangeAlertMessage);
					}
					final String _tmpCheckinBagsCarryOnExceptionsMsg;
					if (_cursor.isNull(_cursorIndexOfCheckinBagsCarryOnExceptionsMsg)) {
						_tmpCheckinBagsCarryOnExceptionsMsg = null;
					} else {
						_tmpCheckinBagsCarryOnExceptionsMsg = _cursor.getString(_cursorIndexOfCheckinBagsCarryOnExceptionsMsg);
					}
					final String _tmpBoardingPassCarryOnAllowedNo;
					if (_cursor.isNull(_cursorIndexOfBoardingPassCarryOnAllowedNo)) {
						_tmpBoardingPassCarryOnAllowedNo = null;
					} else {
						_tmpBoardingPassCarryOnAllowedNo = _cursor.getString(_cursorIndexOfBoardingPassCarryOnAllowedNo);
					}
					// The last of the 63 values. Each temporary is final and assigned exactly once
					// on either branch, so the compiler rejects a path that leaves one unset.
					final String _tmpBoardingPassOnHomeErrorMsg;
					if (_cursor.isNull(_cursorIndexOfBoardingPassOnHomeErrorMsg)) {
						_tmpBoardingPassOnHomeErrorMsg = null;
					} else {
						_tmpBoardingPassOnHomeErrorMsg = _cursor.getString(_cursorIndexOfBoardingPassOnHomeErrorMsg);
					}
					// Arguments are positional and, apart from the id, all of type String.
					// Swapping two of them would still compile but would put each text into the
					// other's field. The order must match the constructor's parameter order, which
					// here follows the column lookups above.
					_result = new StaticText(_tmpId,_tmpHost,_tmpProfileFooterOne,_tmpProfileFooterTwo,_tmpTsaReqs,_tmpTrueBlueBenefits,_tmpMosaicBenefits,_tmpSeasonalMessage,_tmpCheckinHealthDeclarationHeading,_tmpCheckinHealthDeclarationSubheading,_tmpCheckinHealthDeclarationBody,_tmpCheckinHealthDeclarationLegal,_tmpCheckinHazardousMaterialsHeading,_tmpCheckinHazardousMaterialsSubheading,_tmpCheckinHazardousMaterialsLegal,_tmpCheckinSeatmapEmspaceBaseMsgNoEmspeed,_tmpCheckinSeatmapEmspaceBaseMsgWithEmspeed,_tmpCheckinSeatmapEmspaceNoteWaivedEmspeed,_tmpCheckinSeatmapEmspaceNoteRefund,_tmpCheckinContactTracingHeading,_tmpCheckinContactTracingBody,_tmpCheckinContactTracingLegal,_tmpCheckinContactTracingNo,_tmpCheckinContactTracingYes,_tmpCheckinContactTracingAlertTitle,_tmpCheckinContactTracingAlertMessage,_tmpCheckinContactTracingAlertApp,_tmpCheckinContactTracingAlertWeb,_tmpCheckinBagsNoBagConfirmMsg,_tmpBookerSameDayTitle,_tmpBookerSameDayMessage,_tmpBookerUMNRTitle,_tmpBookerUMNRMessage,_tmpBookerOWIntlTitle,_tmpBookerOWIntlMessage,_tmpBookerAllIntlTitle,_tmpBookerAllIntlMessage,_tmpCheckinBagsCarryOnAllowedMessage,_tmpCheckinBagsNoCarryOnExceptionsButton,_tmpCheckinBagsCarryOnFeeMessage,_tmpCheckinBagsNoCarryOnMessage,_tmpCheckinBagsSelfTagKioskMessage,_tmpCheckinBagsTravelerNoCarryOnMessage,_tmpCheckinBagsTravelerYesCarryOnMessage,_tmpTravelCardTopAirReturnMsg,_tmpTravelCardTopCancelMsg,_tmpTravelCardTopDivertedMsg,_tmpTravelCardTopInvolScheduleChangeMsg,_tmpTravelCardTopNewOriginMsg,_tmpTravelCardTopReturnGateMsg,_tmpTravelCardTravelerCarryOnAllowedNo,_tmpTravelCardTravelerCarryOnAllowedYes,_tmpTravelCardBottomMsg,_tmpAppBarTitleInfo,_tmpMyTripItineraryCancelled,_tmpGlobalErrorMsgFallback,_tmpBoardingPassUmnr,_tmpMyTripGroupItinerary,_tmpMyTripInvolScheduleChangeAlertTitle,_tmpMyTripInvolScheduleChangeAlertMessage,_tmpCheckinBagsCarryOnExceptionsMsg,_tmpBoardingPassCarryOnAllowedNo,_tmpBoardingPassOnHomeErrorMsg);
				} else {
					// An empty table gives null rather than an entity with empty fields. Callers
					// must handle null before reading any field.
					_result = null;
				}
				// Reached only after the entity, or null, has been built. Any exception while
				// reading skips this line, and the transaction is rolled back.
				__db.setTransactionSuccessful();
				// Returning from inside the try still runs the inner finally (closing the cursor
				// and releasing the query), then the outer finally (ending the transaction),
				// before the caller receives the value.
				return _result;
			} finally {
				// Closed before the transaction ends, on both the return path and the exception
				// path, so no open cursor outlives the transaction it was read in.
				_cursor.close();
				// Puts the query object back in Room's pool. It was never bound, since the SQL
				// takes no arguments.
				_statement.release();
			}
		} finally {
			// Commits if setTransactionSuccessful was reached and rolls back otherwise. A pure
			// read changes nothing either way.
			__db.endTransaction();
		}
	}
	
	/**
	 * Rewrites the existing row whose id matches the entity's id. Unlike createStaticText, it
	 * never inserts. If no row has that id, or the id is null, the call changes nothing and
	 * reports nothing, because the count returned by handle is discarded. A constraint violation
	 * throws, and the enclosing transaction rolls back.
	 */
	@Override
	public void updateStaticText(final StaticText staticText) {
		// Same coroutine-context guard as the other methods. It runs before the transaction opens,
		// so a failure here needs no rollback.
		__db.assertNotSuspendingTransaction();
		__db.beginTransaction();
		try {
			// Binds all 64 placeholders through the update adapter's bind method and runs the
			// UPDATE once. The number of changed rows, 0 or more, is returned and ignored here.
			__updateAdapterOfStaticText.handle(staticText);
			// Marks the transaction to commit, whether or not a row matched. Reaching this line
			// means only that no exception was thrown.
			__db.setTransactionSuccessful();
		} finally {
			// Commits or rolls back depending on whether the previous line ran, and always closes
			// the transaction.
			__db.endTransaction();
		}
	}
	
	/**
	 * Returns an empty list, reporting that this DAO uses no type converters. Every column maps
	 * directly to an Integer read with getInt and bound with bindLong, or to a String handled with
	 * getString and bindString.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}
}
