/*
 * Turns spoken text into call messages: extractNewVoiceCommand finds a call or dial keyword in a
 * new utterance and takes the text after it as the contact, while extractPartialVoiceCommand reads
 * a follow-up reply according to the status of the previous message. The returned action and
 * status tell the caller the next step, and a status of Yes selects the confirmation branch of the
 * second method.
 */
package com.welrolio.pero.recognzer;

import com.welrolio.pero.utils.Message;

import java.util.List;

public class CallMsgRecognizer {

	
	public CallMsgRecognizer() {
	}

	public Message<String, String> extractNewVoiceCommand(String rqstString) {

		Message<String, String> message = null;

		// Matching uses String.contains, so it is case-sensitive and rqstString must not be null.
		// Every variant is rewritten to "call" and only the last piece after the split, leading
		// space kept, becomes the contact: "dial to bob" becomes "call bob", splits to ["", "
		// bob"] and gives " bob".
		if(rqstString.contains("call to") || rqstString.contains("dial to") || rqstString.contains("call 2") || rqstString.contains("dial 2")){
			String[] str =rqstString.replace("call 2", "call").replace("call to", "call").replace("dial 2", "call").replace("dial to", "call").split("call");
			message = new Message<String, String>();

			// Input of only "call to" becomes "call", which splits to an empty array and so ends
			// up Invalid; this branch sets no status.
			if(str.length > 1 ){
				message.setCommand(str[str.length-1]);
				message.setAction("Call");
				message.setStatus("Yes");
				message.setMsgString("");
			}else{
				message.setCommand(null);
				message.setAction("Invalid");
				message.setMsgString("Invalid command!! Please say CALL or DIAL followed by name or number");
			}
		}else if(rqstString.contains("dial ")){
			String[] str = rqstString.split("dial");
			message = new Message<String, String>();
			if(str.length > 1 ){
				message.setCommand(str[str.length-1]);
				message.setAction("Call");
				message.setStatus("Yes");
				message.setMsgString("");
			}else{
				message.setCommand(null);
				message.setAction("Invalid");
				message.setMsgString("Invalid command!! Please say CALL or DIAL followed by name or number");
			}
		}else if(rqstString.contains("call ")){
			String[] str = rqstString.split("call");
			message = new Message<String, String>();
			if(str.length > 1 ){
				message.setCommand(str[str.length-1]);
				message.setAction("Call");
				message.setStatus("Yes");
				message.setMsgString("");
			}else{
				message.setCommand(null);
				message.setAction("Invalid");
				message.setMsgString("Invalid command!! Please say CALL or DIAL followed by name or number");
			}
		} else {
			message = new Message<String, String>();
			message.setAction("Continue");
			message.setMsgString("Invalid command!! Please say CALL or DIAL followed by name or number");
		}

		return message;
	}

	enum CallContactRecognizor{
		Yes, UserNumber;
	}
	
	public Message<String, String> extractPartialVoiceCommand(
			List<String> rqstString, Message<String, String> msg) {

		Message<String, String> message = new Message<String, String>();
		// valueOf throws for a null status or for any status other than Yes or UserNumber.
		CallContactRecognizor gCmd = CallContactRecognizor.valueOf(msg.getStatus());
		switch (gCmd) {
		case Yes:
			// The loop always breaks, so only the first reply counts and an empty list leaves
			// every field unset; yes-words are tested before no-words, so "no, ok" counts as yes.
			for(String string: rqstString){
				if(string.contains("yes")||string.contains("yup")||string.contains("ya")||string.contains("go ahead")||string.contains("yeah")||string.contains("ok")){
					message.setCommand(null);
					message.setStatus("Done");
					message.setAction("Call");
					message.setMsgString("");
				}else if(string.contains("no")||string.contains("cancel")||string.contains("next")||string.contains("skip")||string.contains("ignore")){
					message.setCommand(null);
					message.setStatus("Continue");
					message.setAction("Continue");
					message.setMsgString("Calling cancelled");
				}else{
					message.setStatus("YesOrNo");
					message.setAction("Call");
					message.setMsgString("Please say yes or no!!");
				}
				break;
			};
			break;

		case UserNumber:
			// An empty list throws here; otherwise the whole first reply, untrimmed, becomes the
			// number.
			if(rqstString.get(0).contains("cancel")){
				message.setCommand(null);
				message.setStatus("Continue");
				message.setAction("Continue");
				message.setMsgString("Calling cancelled");
			}else{
				message.setCommand(rqstString.get(0));
				message.setAction("Call");
				message.setStatus("Yes");
				message.setMsgString("");
			}
			break;
		}
		return message;
	}
}
