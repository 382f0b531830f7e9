package com.welrolio.pero.recognzer;

import com.welrolio.pero.executables.CommandController;
import com.welrolio.pero.utils.Convert;
import com.welrolio.pero.utils.Message;
import com.welrolio.pero.utils.SMSInfo;

import java.util.List;

public class DeleteMessageRecognizer extends Recogniger {


	@Override
	public Message<String, String> extractNewVoiceCommand(String reqString) {

		// The SMS info is replaced on every new request, before parsing, even when the request
		// turns out invalid.
		CommandController.getController().setsInfo(new SMSInfo());
		try{
			Message<String, String> message = new Message<String, String>();
			String[] cmd;
			// "messages off" is tried first because it contains "messages of". Splitting on the
			// shorter form would leave "f" at the start of the contact.
			if(reqString.contains("messages off")){
				cmd = reqString.split("messages off");
			}else{
				cmd = reqString.split("messages of");
			}
			// Spaces are stripped and a "to" that is not inside a word becomes "2" before
			// conversion, so "98 to 45" becomes "98245" and "tom" stays. This runs before the length
			// check. Input exactly "messages of" splits to an empty array, so the index throws and
			// the catch answers Invalid.
			String contact = Convert.convert(cmd[cmd.length-1].replaceAll(" ", "").replaceAll("(?<![a-z])to(?![a-z])", "2").trim());
			if(cmd.length > 1){
				message.setCommand(contact);
				message.setAction("deletemsg");
				message.setStatus("Delete");
				message.setMsgString("");
			} else {
				message.setAction("Continue");
				message.setMsgString("Invalid command!! Please say DELETE MESSAGES of followed by name or number");
			}
			return message;
		}catch(Exception e){
			Message<String, String> message = new Message<String, String>();
			message.setCommand(null);
			message.setAction("Invalid");
			message.setMsgString("Invalid command!! Please say SEND SMS TO followed by name or number");
			return message;
		}	
	}	

	@Override
	public Message<String, String> extractPartialVoiceCommand(List<String> rqstString, Message<String, String> msg)
			throws InterruptedException {

		Message<String, String> message = new Message<String, String>();

		if(msg.getStatus().equalsIgnoreCase("deletemsgcontact")){
			// There is no break, so the last matching phrase wins. The number comes from the
			// stored SMS info.
			for(String string: rqstString){
				if(string.contains("yes")||string.contains("yup")||string.contains("ya")||string.contains("go ahead")||string.contains("yeah")||string.contains("ok")||string.contains("send")){
					message.setAction("deletemsg");
					message.setStatus("deletemsgcontact");
					message.setCommand(CommandController.getController().getsInfo().getSmsPhoneNumber());
				}else if(string.contains("no")||string.contains("cancel")||string.contains("next")||string.contains("skip")||string.contains("ignore")){
					message.setAction("Continue");
					message.setMsgString("Delete SMS cancelled.");
				}
			}
			// An answer that is neither yes nor no asks again for the same number
			if(message.getAction() == null){
				message.setAction("deletemsg");
				message.setStatus("Delete");
				message.setCommand(CommandController.getController().getsInfo().getSmsPhoneNumber());
				message.setMsgString("Please say yes or no!!");
			}
		}
		return message;
	}

}
