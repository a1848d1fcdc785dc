/*
 * Identifiers for the Apple Media Service: the service UUID, its three characteristic UUIDs, and
 * the numeric codes for remote commands, entities, attributes and playback states that appear in
 * its payloads. AncsConsumer writes the command bytes and decodes entity-update notifications by
 * matching these codes.
 */
package com.normezo.watch.ancsclient;

import java.util.UUID;

public class AMSUUID {

	public static UUID AMS_SERVICE       = UUID.fromString( "89d3502b-0f36-433a-8ef4-c502ad55f8dc" );
	public static UUID AMS_REMOTE_COMMAND = UUID.fromString( "9b3c81d8-57b1-4a8a-b8df-0e56f7ca51c2" );
	/**
	 * UUID.fromString ignores case, so the upper-case literals here parse the same as the
	 * lower-case ones above.
	 */
	public static UUID AMS_ENTITY_UPDATE = UUID.fromString( "2F7CABCE-808D-411F-9A0C-BB92BA96C102" );
	public static UUID AMS_ENTITY_ATTRIBUTE  = UUID.fromString( "C6B2F38C-23AB-46D8-A6AB-A3A870BBD5D7" );
	
	// define enumeration

	// command ID


	public static final byte RemoteCommandIDPlay                 = 0;
	/**
	 * Command IDs are bytes so each can be placed directly into a one-byte remote-command payload
	 * without a cast.
	 */
	public static final byte RemoteCommandIDPause                = 1;
	public static final byte RemoteCommandIDTogglePlayPause      = 2;
	public static final byte RemoteCommandIDNextTrack            = 3;
	public static final byte RemoteCommandIDPreviousTrack        = 4;
	public static final byte RemoteCommandIDVolumeUp             = 5;
	public static final byte RemoteCommandIDVolumeDown            = 6;
	 //entity_ID
	public static final int EntityIDPlayer                       = 0;
	/**
	 * Entity and attribute IDs are ints but stay within byte range, so AncsConsumer casts them to
	 * bytes for packets and can use them as case labels in a switch on a byte.
	 */
	public static final int EntityIDQueue                        = 1;
	public static final int EntityIDTrack                        = 2;
	// play attribute ID
	public static final int PlayerAttributeIDName                = 0;
	public static final int PlayerAttributeIDPlaybackInfo        = 1;
	public static final int PlayerAttributeIDVolume              = 2;
	//track attribute ID
	public static final int TrackAttributeIDArtist               = 0;
	public static final int TrackAttributeIDAlbum                = 1;
	public static final int TrackAttributeIDTitle                = 2;
	public static final int TrackAttributeIDDuration             = 3;
	// play state
	public static final int PlaybackStatePaused                  = 0;
	/**
	 * AncsConsumer maps only Paused and Playing to platform states; Rewinding and FastForwarding
	 * leave the stored state unchanged.
	 */
	public static final int PlaybackStatePlaying                 = 1;
	public static final int PlaybackStateRewinding               = 2;
	public static final int PlaybackStateFastForwarding          = 3;
	
	
}
